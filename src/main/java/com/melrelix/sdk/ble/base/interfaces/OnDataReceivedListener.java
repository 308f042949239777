/*
 * Callback that receives raw bytes together with the MAC address of their source device.
 */
package com.melrelix.sdk.ble.base.interfaces;

public interface OnDataReceivedListener {

    void onDataReceived(String macAddress, byte[] data);
}
