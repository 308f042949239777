/*
 * Contract for a BLE scan manager: set up with a Context, start scanning with or without a
 * ScanSetting, stop, release, and test and parse raw advertisement records into MinewDevice
 * objects.
 */
package com.melrelix.sdk.ble.base.scan;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.melrelix.sdk.ble.base.bean.MinewDevice;

public interface IScanDeviceManager {
    void initialize(Context context);

    void startScan(OnScanResultListener onScanResultListener);

    void startScan(ScanSetting setting, OnScanResultListener onScanResultListener);

    void stopScan();

    void release();

    boolean matchFilterAdvertisement(BluetoothDevice dev, byte[] scanRecord);

    MinewDevice parseAdvertisement(BluetoothDevice dev, int rssi, byte[] scanRecord,MinewDevice minewDevice);
}
