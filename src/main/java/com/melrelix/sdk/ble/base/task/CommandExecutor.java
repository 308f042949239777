/*
 * Process-wide entry point that keeps at most one ExecutingTask current. execute() checks its
 * arguments, cancels any running task and starts the new one under a single lock. A task reports
 * its own end through finish(), which clears the slot only while that task is still current.
 * cancel() and isExecuting() use the same lock.
 */
package com.melrelix.sdk.ble.base.task;

import android.content.Context;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.command.ICommand;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.util.List;

/**
 * 命令执行器
 * 
 * 单例模式，负责接收任务并启动发送器
 * 管理任务状态，接收任务完成通知
 * 新任务到来时，强制取消旧任务
 * 
 * 并发取消机制：
 * - 使用 volatile 变量标记任务状态
 * - 任务完成或取消时清理 currentTask 引用
 */
public class CommandExecutor {

    private static final String TAG = "CommandExecutor";

    // volatile 确保多线程间的可见性
    private volatile ExecutingTask currentTask = null;
    private final Object lock = new Object();

    private CommandExecutor() {}

    /**
     * Holder idiom: the instance is created on the first getInstance() call, and class
     * initialization makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final CommandExecutor INSTANCE = new CommandExecutor();
    }

    public static CommandExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 执行命令列表
     * @param context Android上下文
     * @param device 目标设备
     * @param commands 命令列表
     * @param continueOnFailure 失败时是否继续执行
     * @param callback 任务回调
     */
    public void execute(Context context, MinewDevice device, List<ICommand> commands,
                       boolean continueOnFailure, TaskCallback callback) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        if (device == null) {
            throw new IllegalArgumentException("device cannot be null");
        }
        if (commands == null || commands.isEmpty()) {
            throw new IllegalArgumentException("commands cannot be null or empty");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }

        // Cancelling the old task fires its onCancelled and may call finish() back on this same
        // thread; synchronized locks are reentrant, so that nested call does not block. The new
        // task's start() also runs while the lock is held.
        synchronized (lock) {
            // 如果有旧任务，强制结束
            if (currentTask != null) {
                MinewLogUtil.dShow(TAG, "取消旧任务，开始新任务");
                currentTask.cancel();  // cancel方法会处理清理逻辑
                currentTask = null;
            }

            // 创建新任务
            currentTask = new ExecutingTask(context, device, commands,
                                           continueOnFailure, callback);
            currentTask.start();
        }
    }

    /**
     * 执行命令列表（使用默认设置：失败时不继续）
     * @param context Android上下文
     * @param device 目标设备
     * @param commands 命令列表
     * @param callback 任务回调
     */
    public void execute(Context context, MinewDevice device, List<ICommand> commands,
                       TaskCallback callback) {
        execute(context, device, commands, false, callback);
    }
    
    /**
     * 取消当前执行的任务
     */
    public void cancel() {
        synchronized (lock) {
            if (currentTask != null) {
                MinewLogUtil.d(TAG, "取消当前任务");
                currentTask.cancel();
                currentTask = null;  // cancel方法会处理清理逻辑
            } else {
                MinewLogUtil.d(TAG, "cancel() 被调用，但没有任务在执行");
            }
        }
    }
    
    /**
     * 结束当前任务
     * @param task 结束的任务；已被新任务取代时，新任务保持不变
     */
    public void finish(ExecutingTask task) {
        synchronized (lock) {
            // Reference comparison, so a task already replaced by a newer execute() falls to the
            // else branch and leaves its successor in place.
            if (currentTask != null && currentTask == task) {
                MinewLogUtil.d(TAG, "结束当前任务");
                currentTask = null;
            } else {
                MinewLogUtil.d(TAG, "finish() 被调用，但没有任务在执行");
            }
        }
    }
    
    /**
     * 检查是否有任务在执行
     * @return true-有任务在执行，false-无任务
     */
    public boolean isExecuting() {
        synchronized (lock) {
            // A task that is still set as current but already cancelled counts as not executing.
            return currentTask != null && !currentTask.isCancelled();
        }
    }
}
