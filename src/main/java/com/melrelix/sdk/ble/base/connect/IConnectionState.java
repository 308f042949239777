package com.melrelix.sdk.ble.base.connect;

/**
 * @ClassName IConnectionState
 * @Description 连接状态接口
 *              提供通用的连接状态抽象
 */
public interface IConnectionState {
    /**
     * 获取状态码
     */
    int getStateCode();
    
    /**
     * 获取状态名称
     */
    String getStateName();
}
