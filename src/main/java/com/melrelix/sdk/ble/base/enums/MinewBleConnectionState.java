/*
 * Defines connection states for a flow that adds an authentication phase. Codes run from 201 to
 * 208, apart from ConnectionState's 1 to 4, and are exposed with display names through
 * IConnectionState.
 */
package com.melrelix.sdk.ble.base.enums;

import com.melrelix.sdk.ble.base.connect.IConnectionState;

public enum MinewBleConnectionState implements IConnectionState {
    /**
     * 连接中
     */
    CONNECTING(201, "连接中"),

    /**
     * 已连接
     */
    CONNECTED(202, "已连接"),

    /**
     * 认证中
     */
    AUTHENTICATION(203, "认证中"),

    /**
     * 认证失败
     */
    AUTHENTICATION_FAILURE(204, "认证失败"),

    /**
     * 连接并认证成功
     */
    CONNECT_COMPLETE(205, "连接并认证成功"),

    /**
     * 指令下发成功
     */
    EXECUTE_COMMAND(206, "指令下发成功"),

    /**
     * 已断开
     */
    DISCONNECTED(207, "已断开"),

    /**
     * 连接失败
     */
    FAILED(208, "连接失败");

    private final int code;
    private final String name;

    MinewBleConnectionState(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public int getStateCode() {
        return code;
    }

    @Override
    public String getStateName() {
        return name;
    }

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        // Only CONNECTED returns true, so CONNECT_COMPLETE and EXECUTE_COMMAND report false here.
        return this == CONNECTED;
    }

    /**
     * 是否已断开（包括失败状态）
     */
    public boolean isDisconnected() {
        // FAILED counts as disconnected, but AUTHENTICATION_FAILURE does not, and neither do the
        // authentication or command states.
        return this == DISCONNECTED || this == FAILED;
    }
}
