/*
 * Carries one execute() request from setup to its end. start() resolves the protocol provider from
 * the device's protocol name, builds a connection manager, transport and BaseSender, queues every
 * command and starts sending. Sender events become TaskCallback calls, with each finished command,
 * success or failure, counted toward progress. On sender completion the task drops its references
 * and asks CommandExecutor to release it, while cancel() makes onCancelled the only terminal
 * callback.
 */
package com.melrelix.sdk.ble.base.task;

import android.content.Context;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.command.CommandResult;
import com.melrelix.sdk.ble.base.command.ICommand;
import com.melrelix.sdk.ble.base.connect.IConnectionManager;
import com.melrelix.sdk.ble.base.protocol.IProtocolProvider;
import com.melrelix.sdk.ble.base.protocol.ProtocolFactory;
import com.melrelix.sdk.ble.base.send.BaseSender;
import com.melrelix.sdk.ble.base.send.ISender;
import com.melrelix.sdk.ble.base.transport.ITransport;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.util.List;

/**
 * 执行中的任务 - 内部类
 *
 * 负责单个任务的完整生命周期：
 * - 根据设备协议初始化和启动发送器
 * - 管理任务状态
 * - 获取任务进度
 * - 接收任务完成通知
 * - 任务执行结束后清理资源
 *
 * 注意：
 * - CommandExecutor 的 cancel() 和 finish() 由其锁保护互斥
 * - isCancelled 是 volatile 变量，确保多线程间的可见性
 */
class ExecutingTask {

    private static final String TAG = "ExecutingTask";

    private final Context context;
    private final MinewDevice device;
    private final List<ICommand> commands;
    private final boolean continueOnFailure;
    private final TaskCallback callback;

    private ITransport transport;
    private BaseSender sender;

    // 添加volatile关键字确保多线程间的可见性
    volatile boolean isCancelled = false;

    // 进度相关
    private final int totalCount;
    private volatile int completedCount = 0;
    
    public ExecutingTask(Context context, MinewDevice device, List<ICommand> commands,
                        boolean continueOnFailure, TaskCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }
        if (device == null) {
            throw new IllegalArgumentException("device cannot be null");
        }
        if (commands == null || commands.isEmpty()) {
            throw new IllegalArgumentException("commands cannot be null or empty");
        }
        this.context = context;
        this.device = device;
        this.commands = commands;
        this.continueOnFailure = continueOnFailure;
        this.callback = callback;
        this.totalCount = commands.size();

        // 输出构造函数中的参数日志
        MinewLogUtil.dShow(TAG, String.format(
            "创建任务: 设备=%s, 指令数=%d, 失败时继续=%b",
            device.getBleMacAddress() != null ? device.getBleMacAddress() : "unknown",
            totalCount,
            continueOnFailure
        ));
    }
    
    public void start() {
        // A task cancelled before start() never builds a transport or sender.
        if (isCancelled) {
            return;
        }
        
        // 获取协议提供者
        IProtocolProvider protocolProvider = ProtocolFactory.getProviderByName(
            device.getProtocolName()
        );
        
        // 创建连接管理器
        IConnectionManager connectionManager = protocolProvider
            .createConnectionManager(context);
        
        // 创建传输层
        transport = protocolProvider.createTransport(device, connectionManager);
        
        // 创建发送器
        sender = new BaseSender(device, transport, protocolProvider);
        
        // 添加所有命令
        for (ICommand command : commands) {
            // Commands are only queued here; nothing is sent until send() at the end, after the
            // listener is attached, so no early event is missed.
            sender.addInternalCommand(command);
        }
        
        // 配置发送器
        sender.setContinueOnFailure(continueOnFailure);
        
        // 设置回调
        sender.setListener(new ISender.SenderListener() {
            @Override
            public void onSuccess(String commandType, CommandResult result) {
                // Events arriving after cancel() are ignored, so no progress or per-command
                // callback follows the cancellation.
                if (!isCancelled) {
                    // 更新进度
                    completedCount++;

                    // 先更新计数器，再调用回调，确保回调中获取的进度是最新的
                    callback.onCommandSuccess(commandType, result);

                    // 使用统一的进度计算方法
                    int progress = getProgress();
                    // Example: with 3 commands the second success reports onProgress(66, 2, 3),
                    // since 200 / 3 truncates to 66.
                    callback.onProgress(progress, completedCount, totalCount);

                    // 输出操作进度日志
                    MinewLogUtil.dShow(TAG, "指令执行成功: " + commandType +
                        " (进度: " + progress + "%, " + completedCount + "/" + totalCount + ")");
                }
            }
            
            @Override
            public void onFailure(String commandType, String error) {
                // Failures count as finished commands, so in continue mode a 4-command run with
                // one failure still reaches onProgress(100, 4, 4); without continue mode a failure
                // on the second of 4 reports 50 and then onError.
                if (!isCancelled) {
                    // 失败也算完成了一个命令
                    completedCount++;

                    // 先更新计数器，再调用回调，确保进度准确
                    callback.onCommandFailure(commandType, error);

                    // 使用统一的进度计算方法
                    int progress = getProgress();
                    callback.onProgress(progress, completedCount, totalCount);

                    // 输出失败日志
                    MinewLogUtil.eShow(TAG, "指令执行失败: " + commandType +
                        ", 错误: " + error + " (进度: " + progress + "%, " + completedCount + "/" + totalCount + ")");
                }
            }
            
            @Override
            public void onDataFragment(String commandType) {
                // 数据片段通知，暂不需要进度计算
                // 只在最终的成功/失败回调中更新进度
            }
            
            @Override
            public void onComplete(boolean success, String errorMessage) {
                // The executor slot is released before onComplete or onError, so code in those
                // callbacks already sees isExecuting() as false.
                if (!isCancelled) {
                    // 清理资源
                    cleanup();

                    // 结束任务
                    CommandExecutor.getInstance().finish(ExecutingTask.this);

                    // 输出完成日志
                    if (success) {
                        MinewLogUtil.dShow(TAG, "任务执行完成");
                        callback.onComplete();
                    } else {
                        MinewLogUtil.eShow(TAG, "任务执行失败: " + errorMessage);
                        callback.onError(errorMessage);
                    }
                } else {
                    // 任务被取消，不需要通知回调
                    MinewLogUtil.dShow(TAG, "任务已取消");
                    // Reached when cancel() stops a running sender; only references are dropped
                    // and the slot released here, and cancel() delivers onCancelled once stop()
                    // returns.
                    cleanup();
                    CommandExecutor.getInstance().finish(ExecutingTask.this);
                }
            }
        });
        
        // 开始发送
        sender.send();
    }
    
    /**
     * 获取当前进度
     * @return 进度百分比 0-100
     */
    public int getProgress() {
        // Otherwise progress is completedCount as a truncated percentage of totalCount, capped at
        // 100.
        if (totalCount == 0) {
            return 100;
        }

        // 基础进度：已完成的命令数占总数的百分比
        int baseProgress = (completedCount * 100) / totalCount;

        // 限制进度不超过100
        return Math.min(100, baseProgress);
    }
    
    /**
     * 取消任务
     *
     * 调用者应该确保有锁保护（在CommandExecutor.cancel()中）
     */
    public void cancel() {
        // A repeated cancel returns here, so onCancelled is delivered once.
        if (isCancelled) {
            return;  // 防止重复取消
        }

        // Set before stop(), because stop() reports onComplete(false, "Stopped manually"), which
        // would otherwise reach callback.onError.
        this.isCancelled = true;

        // 输出取消日志
        MinewLogUtil.d(TAG, "任务已取消: 设备=" +
            (device != null && device.getBleMacAddress() != null ? device.getBleMacAddress() : "unknown"));

        // 停止发送器（如果正在执行）
        if (sender != null) {
            sender.stop();
        }

        // 清理所有引用
        cleanup();

        // 通知回调
        callback.onCancelled();
    }
    
    /**
     * 清理资源
     */
    private void cleanup() {
        // Called from both onComplete and cancel(); once the references are null, a second call
        // only logs.
        MinewLogUtil.d(TAG, "清理任务资源");

        // 清理发送器
        if (sender != null) {
            sender = null;
        }

        // 清理传输层
        if (transport != null) {
            // 不在此处断开连接
            transport = null;
        }

        MinewLogUtil.d(TAG, "任务资源清理完成");
    }
    
    /**
     * 检查任务是否已取消
     * @return true-已取消，false-未取消
     */
    public boolean isCancelled() {
        return isCancelled;
    }
}
