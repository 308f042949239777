/*
 * Receives one complete block of transport data, or null on failure.
 */
package com.melrelix.semi.sdk.interfaces;

public interface OnTransportReceivedDataListener {
    void onTransportReceivedData(byte[] data);
}
