/*
 * Sends raw byte arrays and delivers received byte arrays to a registered listener.
 */
package com.melrelix.sdk.ble.base.transport;

public interface ITransport {

    void setDataListener(DataListener callback);
    void removeDataListener();
    void sendData(byte[] data);

    interface DataListener{
        void onDataReceived(byte[] data);
    }
}
