package com.melrelix.sdk.ble.base.command;

/**
 * 命令执行回调接口。
 */
public interface CommandCallback {

    /**
     * 命令执行成功时的回调。
     *
     * @param result 命令执行结果
     */
    void onSuccess(CommandResult result);

    /**
     * 命令执行失败时的回调。
     *
     * @param message 描述失败原因的错误消息
     */
    void onFailure(String message);

}
