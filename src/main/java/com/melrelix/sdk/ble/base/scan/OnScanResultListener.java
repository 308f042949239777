/*
 * Receives scan outcomes as lists of parsed MinewDevice objects, through onScanResult and through
 * a separate onStopScanResult.
 */
package com.melrelix.sdk.ble.base.scan;

import com.melrelix.sdk.ble.base.bean.MinewDevice;

import java.util.List;

/**
 * 蓝牙扫描结果监听器
 */
public interface OnScanResultListener {
    /**
     * 扫描结果
     *
     * @param minewDeviceList 设备列表
     */
    void onScanResult(List<MinewDevice> minewDeviceList);

    void onStopScanResult(List<MinewDevice> minewDeviceList);
}
