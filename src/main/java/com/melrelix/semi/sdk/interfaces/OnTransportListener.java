/*
 * Buffers the bytes a transport delivers and hands them to a received-data listener. Because
 * isComplete is true for any non-empty buffer, each non-empty chunk is passed on at once and the
 * buffer is then reset. A zero-length chunk adds nothing and triggers no callback. The buffer is
 * reset only after delivery, so with a null listener, incoming bytes keep piling up.
 */
package com.melrelix.semi.sdk.interfaces;

import com.melrelix.sdk.ble.base.transport.ITransport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class OnTransportListener implements ITransport.DataListener {
    private ByteArrayOutputStream dataBuffer;
    public  OnTransportReceivedDataListener receivedDataListener;

    public OnTransportListener(OnTransportReceivedDataListener listener){
        dataBuffer = new ByteArrayOutputStream();
        dataBuffer.reset();
        this.receivedDataListener = listener;
    }

    @Override
    public void onDataReceived(byte[] data) {
            // 收到数据后追加到缓冲区，回调后清空
            try {
                dataBuffer.write(data);
            } catch (IOException e) {
                // An IOException from write is rethrown unchecked, so it reaches the transport's
                // caller rather than the listener.
                throw new RuntimeException(e);
            }
            if (isComplete()) {
                if (receivedDataListener!= null){
                    receivedDataListener.onTransportReceivedData(dataBuffer.toByteArray());
                    dataBuffer.reset();
                }
            }
    }

    public boolean isComplete(){
       return dataBuffer.toByteArray().length!=0;
    }

}
