/*
 * An immutable outcome built only through success or failure: success always carries the message
 * "Success" and the given data, while failure always carries the caller's message and null data.
 */
package com.melrelix.sdk.ble.base.command;

/**
 * 命令执行结果：是否成功、描述信息，以及 {@link ICommand#parseResponse()} 解析出的数据。
 */
public class CommandResult {

    private final boolean success;
    private final String message;
    private final Object data;

    private CommandResult(boolean success, String message, Object data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    /**
     * data may be null here too, so a null getData does not mean failure; check isSuccess.
     */
    public static CommandResult success(Object data) {
        return new CommandResult(true, "Success", data);
    }

    public static CommandResult failure(String message) {
        return new CommandResult(false, message, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
