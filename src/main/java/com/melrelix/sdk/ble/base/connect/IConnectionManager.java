package com.melrelix.sdk.ble.base.connect;

import android.content.Context;

/**
 * @ClassName IConnectionManager
 * @Description 连接管理器接口
 * 提供统一的设备连接、断开和生命周期管理能力。
 */
public interface IConnectionManager {

    /**
     * 初始化连接管理器
     * 
     * @param context 应用上下文
     */
    void initialize(Context context);

    /**
     * 连接到指定MAC地址的设备
     * 
     * @param mac 设备MAC地址
     * @param password 连接密码
     */
    void connect(String mac, String password);

    /**
     * 断开指定MAC地址的设备连接
     * 
     * @param mac 设备MAC地址
     */
    void disConnect(String mac);

    /**
     * 释放资源
     */
    void release();

    /**
     * 设置连接状态监听器
     * 
     * @param listener 连接状态监听器回调
     */
    void setConnectionStateListener(OnConnectionStateListener listener);

    /**
     * 移除连接状态监听器
     */
    void removeConnectionStateListener();

}
