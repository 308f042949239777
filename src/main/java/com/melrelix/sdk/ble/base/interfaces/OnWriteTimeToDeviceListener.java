/*
 * Callback reporting whether writing the time to a device succeeded, with error text.
 */
package com.melrelix.sdk.ble.base.interfaces;

public interface OnWriteTimeToDeviceListener {

    void OnWriteTimeResult(String macAddress, boolean success, String errorMessage);

}
