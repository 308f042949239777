package com.melrelix.sdk.ble.base.task;

import com.melrelix.sdk.ble.base.command.CommandResult;

/**
 * 任务回调接口
 * 
 * 用于接收异步任务执行过程中的各种事件通知
 */
public interface TaskCallback {
    
    /**
     * 任务完成回调
     * 任务正常执行完成时调用
     */
    void onComplete();
    
    /**
     * 任务错误回调
     * @param errorMessage 错误消息
     */
    void onError(String errorMessage);
    
    /**
     * 任务取消回调
     * 任务被取消时调用
     */
    void onCancelled();
    
    /**
     * 进度回调
     * 每完成一个命令调用一次
     * @param progress 进度百分比 0-100
     * @param currentIndex 已完成的命令数 从1开始
     * @param totalCount 总命令数
     */
    void onProgress(int progress, int currentIndex, int totalCount);
    
    /**
     * 单个命令成功回调（可选实现）
     * @param commandType 命令类型
     * @param result 执行结果
     */
    default void onCommandSuccess(String commandType, CommandResult result) {}
    
    /**
     * 单个命令失败回调（可选实现）
     * @param commandType 命令类型
     * @param error 错误信息
     */
    default void onCommandFailure(String commandType, String error) {}
}
