/*
 * Defines four generic connection states, each carrying a numeric code from 1 to 4 and a display
 * name, both exposed through IConnectionState.
 */
package com.melrelix.sdk.ble.base.enums;

import com.melrelix.sdk.ble.base.connect.IConnectionState;

public enum ConnectionState implements IConnectionState {
    /**
     * 连接中
     */
    CONNECTING(1, "连接中"),

    /**
     * 已连接
     */
    CONNECTED(2, "已连接"),

    /**
     * 已断开
     */
    DISCONNECTED(3, "已断开"),

    /**
     * 连接失败
     */
    FAILED(4, "连接失败");

    private final int code;
    private final String name;

    ConnectionState(int code, String name) {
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
        return this == CONNECTED;
    }

    /**
     * 是否已断开（包括失败状态）
     */
    public boolean isDisconnected() {
        // FAILED counts as disconnected, so a caller checking isDisconnected treats a failed
        // attempt like a drop, while CONNECTING is neither connected nor disconnected.
        return this == DISCONNECTED || this == FAILED;
    }
}
