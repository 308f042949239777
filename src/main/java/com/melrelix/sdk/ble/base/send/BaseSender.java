/*
 * Runs queued commands over one transport one at a time. sendNext() encodes and writes the head
 * command and arms its timeout, and onDataReceived() feeds response fragments back to that command
 * until it completes. The result then either advances the queue, after an optional delay, or ends
 * the run. Timeouts and delayed dispatches run on a main-looper handler, and cleanup() is the
 * shared teardown for normal end, abort and stop(). Every callback checks the sending flag and
 * currentCommand first.
 */
package com.melrelix.sdk.ble.base.send;

import android.os.Handler;
import android.os.Looper;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.command.CommandResult;
import com.melrelix.sdk.ble.base.command.ICommand;
import com.melrelix.sdk.ble.base.command.ICommandBuilder;
import com.melrelix.sdk.ble.base.protocol.IProtocolProvider;
import com.melrelix.sdk.ble.base.transport.ITransport;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 基础发送器实现
 * 
 * 职责：
 * - 管理发送队列
 * - 串行发送命令
 * - 处理应答数据
 * - 处理超时
 * - 通知监听器
 */
public class BaseSender implements ISender {
    
    private final String TAG = "BaseSender";
    private final MinewDevice device;
    private final ITransport transport;
    private final IProtocolProvider protocolProvider;
    
    private final Queue<ICommand> commandQueue = new LinkedList<>();
    private ICommand currentCommand;
    private SenderListener listener;
    private Runnable timeoutTask;
    
    /**
     * Bound to the main looper, so timeout runnables and delayed sendNext calls always run on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from send() until cleanup(); the callbacks return early when it is false, which is how
     * late responses and stops made from inside a listener are ignored.
     */
    private boolean sending = false;
    private boolean continueOnFailure = false;
    private boolean hasFailure = false;
    private String firstFailureMessage = null;  // 保存第一个失败的消息
    private Runnable delayedSendNextTask;  // 延迟发送下一个命令的任务
    
    public BaseSender(MinewDevice device, ITransport transport, 
                     IProtocolProvider protocolProvider) {
        this.device = device;
        this.transport = transport;
        this.protocolProvider = protocolProvider;
        
        // 设置数据监听器
        this.transport.setDataListener(this::onDataReceived);
    }
    
    @Override
    public ISender addCommand(ICommandBuilder builder) {
        builder.applyTo(this, device);
        return this;
    }
    
    @Override
    public void addInternalCommand(ICommand command) {
        // 添加到队列，不立即执行
        commandQueue.add(command);
    }
    
    @Override
    public ISender setListener(SenderListener listener) {
        this.listener = listener;
        return this;
    }
    
    @Override
    public ISender setContinueOnFailure(boolean continueOnFailure) {
        this.continueOnFailure = continueOnFailure;
        return this;
    }
    
    @Override
    public void send() {
        // A second send() during an active run is ignored rather than restarting the queue.
        if (sending) {
            return;
        }
        
        sending = true;
        // Failure bookkeeping is reset per run so an earlier run's first error cannot become this
        // run's completion message.
        hasFailure = false;
        firstFailureMessage = null;  // 重置失败消息
        sendNext();
    }
    
    @Override
    public void stop() {
        // On an idle sender this returns before notifying, so no second onComplete follows a run
        // that already ended.
        if (!sending) {
            MinewLogUtil.d(TAG, "发送器未运行，无需停止");
            return;
        }

        // Pending handler callbacks are removed before teardown and the report comes last, so no
        // queued timeout or delayed dispatch can fire after onComplete(false, "Stopped manually").
        MinewLogUtil.d(TAG, "停止发送器");

        // 取消所有超时任务
        handler.removeCallbacksAndMessages(null);

        // 清理资源
        cleanup();

        // 通知监听器（视为未完成，但不特别处理）
        notifyComplete(false, "Stopped manually");
    }
    
    private void sendNext() {
        if (commandQueue.isEmpty()) {
            // 队列为空，通知完成
            MinewLogUtil.dShow(TAG, "队列为空，完成执行");
            // In continue mode a run in which any command failed ends with that first failure's
            // message.
            boolean success = !hasFailure;
            String message = hasFailure ? firstFailureMessage : null;  // 使用第一个失败的消息
            // cleanup runs before the listener is told, so the sender is already idle when
            // onComplete is called.
            cleanup();
            notifyComplete(success, message);
            return;
        }

        // 取出下一个命令
        currentCommand = commandQueue.poll();
        currentCommand.reset();

        // If encode or sendData throws, the command fails at once and no timeout is armed, because
        // the timer starts only after sendData returns; in continue mode the next command is tried
        // immediately.
        try {
            // 编码命令
            byte[] data = currentCommand.encode();

            // 发送数据
            transport.sendData(data);

            // 获取超时时间
            int timeout = currentCommand.getTimeout();

            // 在数据发送后启动超时计时器
            startTimeout(timeout);

        } catch (Exception e) {
            CommandResult result = CommandResult.failure("Encode error: " + e.getMessage());
            handleFailure(result);
        }
    }
    
    /**
     * Fragments accumulate in the command in flight; once it reports complete, the timeout is
     * cancelled and parseResponse picks the success or failure path, otherwise the listener only
     * gets a fragment notice.
     */
    private void onDataReceived(byte[] data) {
        // 检查发送器状态和当前命令是否有效
        if (!sending || currentCommand == null) {
            MinewLogUtil.w(TAG, "接收到数据但发送器已停止或无当前命令，忽略数据");
            return;
        }

        // 喂给当前命令
        currentCommand.appendFragment(data);

        // 检查是否完成
        if (currentCommand.isComplete()) {
            // 完成了，取消超时
            cancelTimeout();

            // 解析结果
            CommandResult result = currentCommand.parseResponse();

            if (result.isSuccess()) {
                handleSuccess(result);
            } else {
                handleFailure(result);
            }
        } else {
            // 数据片段通知
            if (listener != null) {
                listener.onDataFragment(currentCommand.getCommandType());
            }
        }
    }
    
    private void handleSuccess(CommandResult result) {
        if (listener != null) {
            listener.onSuccess(currentCommand.getCommandType(), result);
        }
        // The listener may have stopped the sender, which has already reported the end.
        if (!sending) {
            return;
        }
        
        // 检查是否需要延迟后执行下一个命令
        int postDelay = currentCommand.getPostExecutionDelay();
        
        // With a delay of, say, 300, the next command is dispatched 300 ms later through the
        // handler, after removing any earlier delayed dispatch so at most one is pending; zero or
        // a negative delay dispatches at once.
        if (postDelay > 0) {
            // 需要延迟，取消之前可能存在的延迟任务
            if (delayedSendNextTask != null) {
                handler.removeCallbacks(delayedSendNextTask);
            }
            
            // 创建新的延迟任务
            delayedSendNextTask = this::sendNext;
            
            // 延迟执行
            handler.postDelayed(delayedSendNextTask, postDelay);
            MinewLogUtil.dShow(TAG, "命令执行成功，延迟 " + postDelay + "ms 后执行下一个命令");
        } else {
            // 不需要延迟，立即执行下一个
            sendNext();
        }
    }
    
    private void handleFailure(CommandResult result) {
        // 记录第一个失败的消息
        if (!hasFailure) {
            hasFailure = true;
            firstFailureMessage = result.getMessage();
        }

        if (listener != null) {
            listener.onFailure(currentCommand.getCommandType(), result.getMessage());
        }
        // Without this guard, a stop() made from onFailure would be followed by cleanup and a
        // second completion report below.
        if (!sending) {
            return;
        }

        // Without continue mode, cleanup discards the commands still queued and they are never
        // sent.
        if (continueOnFailure) {
            // 继续执行下一个
            MinewLogUtil.w(TAG, "命令执行失败但继续执行: " + result.getMessage());
            sendNext();
        } else {
            // 停止执行
            MinewLogUtil.e(TAG, "命令执行失败，停止执行: " + result.getMessage());
            cleanup();
            notifyComplete(false, result.getMessage());
        }
    }
    
    private void startTimeout(int timeoutMs) {
        cancelTimeout();

        // currentCommand is rechecked because cleanup may have cleared it; whatever the command's
        // onTimeout returns is routed to handleFailure.
        timeoutTask = () -> {
            // 检查是否还有当前命令
            if (currentCommand != null) {
                CommandResult result = currentCommand.onTimeout();
                handleFailure(result);
            }
            // 如果currentCommand为null，说明任务已被停止或完成，不需要处理超时
        };

        handler.postDelayed(timeoutTask, timeoutMs);
    }
    
    private void cancelTimeout() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }
    
    /**
     * sending is cleared first so data arriving during teardown is dropped by onDataReceived; the
     * transport's data listener is also removed, so after this the instance receives no transport
     * data.
     */
    private void cleanup() {
        MinewLogUtil.d(TAG, "清理资源");

        // 标记为非运行状态
        sending = false;

        // 取消超时任务
        cancelTimeout();

        // 取消延迟的下一个命令任务
        if (delayedSendNextTask != null) {
            handler.removeCallbacks(delayedSendNextTask);
            delayedSendNextTask = null;
        }

        // 清理命令队列
        commandQueue.clear();
        currentCommand = null;

        // 移除数据监听器（视为取消）
        transport.removeDataListener();

        MinewLogUtil.d(TAG, "资源清理完成");
    }
    
    private void notifyComplete(boolean success, String message) {
        MinewLogUtil.d(TAG, "通知完成，成功: " + success + ", 消息: " + message);
        
        if (listener != null) {
            listener.onComplete(success, message);
        }
    }
}
