package com.melrelix.sdk.ble.base.scan;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描结果监听器
 *
 * <p>
 * 用于处理蓝牙设备扫描回调,包括扫描成功和失败两种情况。
 * 实现此接口的类可以接收扫描到的设备信息以及扫描失败的错误码。
 * </p>
 *
 * @see JellyBeanScanner
 * @see LollipopScanner
 */
public interface ScanResultListener {

    /**
     * 扫描到设备时的回调
     *
     * <p>
     * 当扫描到符合条件的蓝牙设备时,此方法会被调用。
     * </p>
     *
     * @param device 扫描到的设备(BluetoothDevice 对象)
     * @param rssi 信号强度(dBm)
     * @param scanRecord 设备广播数据
     */
    void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);

    /**
     * 扫描失败时的回调
     *
     * <p>
     * 当扫描过程中发生错误时,此方法会被调用。
     * </p>
     *
     * <p>
     * <b>常见错误码:</b>
     * </p>
     * <ul>
     *   <li>1: SCAN_FAILED_ALREADY_STARTED - 扫描已经在进行中</li>
     *   <li>2: SCAN_FAILED_APPLICATION_REGISTRATION_FAILED - 应用注册失败</li>
     *   <li>3: SCAN_FAILED_INTERNAL_ERROR - 内部错误</li>
     *   <li>4: SCAN_FAILED_FEATURE_UNSUPPORTED - 设备不支持该特性</li>
     * </ul>
     *
     * @param errorCode 错误码
     */
    void onScanFailed(int errorCode);
}
