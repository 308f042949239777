package com.melrelix.sdk.ble.base.send;

import com.melrelix.sdk.ble.base.command.CommandResult;
import com.melrelix.sdk.ble.base.command.ICommand;
import com.melrelix.sdk.ble.base.command.ICommandBuilder;

/**
 * 发送器接口
 * 
 * 管理命令队列、串行发送、超时等功能
 */
public interface ISender {
    
    /**
     * 添加命令到队列
     * @param builder 命令构建器
     * @return ISender 支持链式调用
     */
    ISender addCommand(ICommandBuilder builder);
    
    /**
     * 添加内部命令到队列（由Builder调用）
     * @param command 命令实例
     */
    void addInternalCommand(ICommand command);
    
    /**
     * 设置监听器
     * @param listener 发送监听器
     * @return ISender 支持链式调用
     */
    ISender setListener(SenderListener listener);
    
    /**
     * 设置失败时是否继续执行下一个命令
     * @param continueOnFailure true-继续，false-停止
     * @return ISender 支持链式调用
     */
    ISender setContinueOnFailure(boolean continueOnFailure);
    
    /**
     * 开始发送队列中的所有命令
     */
    void send();
    
    /**
     * 立即停止发送并清理资源
     * 不继续执行队列中的命令
     */
    void stop();
    
    /**
     * 发送监听器接口
     */
    interface SenderListener {
        /**
         * 命令执行成功
         * @param commandType 命令类型
         * @param result 执行结果
         */
        void onSuccess(String commandType, CommandResult result);
        
        /**
         * 命令执行失败（超时或错误）
         * @param commandType 命令类型
         * @param error 错误信息
         */
        void onFailure(String commandType, String error);

        /**
         * 数据片段回调（用于进度通知）
         * @param commandType 命令类型
         */
        default void onDataFragment(String commandType) {}
        
        /**
         * 整个队列执行完成
         * @param success 是否成功完成
         * @param errorMessage 非空表示因失败或停止而结束的信息
         */
        void onComplete(boolean success, String errorMessage);
    }
}
