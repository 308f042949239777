package com.melrelix.sdk.ble.base.connect;

/**
 * @ClassName OnConnectionStateListener
 * @Description 连接状态变化监听器接口
 */
public interface OnConnectionStateListener {
    
    /**
     * 当设备连接状态发生变化时回调
     *
     * @param mac 设备MAC地址
     * @param state 最新的连接状态
     */
    void onStateChanged(String mac, IConnectionState state);
}
