/*
 * Lists the three Bluetooth adapter conditions: BLE unsupported, off, or on.
 */
package com.melrelix.sdk.ble.base.enums;

public enum BluetoothState {
    /**
     * 当前设备不支持 BLE
     */
    BLE_NOT_SUPPORT,

    /**
     * 蓝牙未开启
     */
    BLUETOOTH_OFF,

    /**
     * 蓝牙已启动
     */
    BLUETOOTH_ON
}
