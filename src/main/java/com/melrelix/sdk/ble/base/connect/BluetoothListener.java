/*
 * Receives the GATT events that BaseBleManager's shared callback routes to the listener registered
 * for a device's upper-cased address. Subclasses must handle connection state, service discovery
 * and notification results, while every other hook defaults to doing nothing.
 */
package com.melrelix.sdk.ble.base.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public abstract class BluetoothListener {

    public abstract void onConnectStateChange(final BluetoothGatt gatt, int status, int newState);

    public abstract void onServiceDiscover(final BluetoothGatt gatt, int status);

    public void onCharacterRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    public void onCharacterWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    public void onCharacterChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

    }

    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

    }

    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

    }

    /**
     * Called after every descriptor write. result is true only when the write succeeded and the
     * descriptor's UUID equals UUIDConfig.COMMON.
     */
    public abstract void enableNotification(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, boolean result);

    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {

    }

    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

    }

    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

    }
}
