/*
 * Sends byte commands to one connected device and hands back its replies; the device is fixed by
 * the uppercased MAC given at construction. sendData marks the device as executing a command in
 * the connection manager's shared state map and looks up the device's service and characteristic
 * UUIDs there. It then writes through the shared BaseBleManager, splitting payloads longer than
 * 160 bytes into several writes. Incoming data arrives through one listener set on the connection
 * manager and is passed on only when its address equals this transport's MAC.
 */
package com.melrelix.semi.sdk.transport;

import android.bluetooth.BluetoothGattCharacteristic;

import com.melrelix.sdk.ble.base.connect.BaseBleManager;
import com.melrelix.sdk.ble.base.enums.MinewBleConnectionState;
import com.melrelix.sdk.ble.base.transport.ITransport;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;
import com.melrelix.semi.sdk.connect.MinewSemiConnectDeviceManager;

import java.util.UUID;

/**
 * MinewSemi 连接设备的 ITransport 实现
 * <p>
 * 通过 BLE 服务/特征 UUID 与连接的设备通信
 * </p>
 * <p>
 * 功能特性：
 * <ul>
 *   <li>支持超过 160 字节数据的自动分包处理</li>
 *   <li>兼容 SDK ITransport 接口</li>
 * </ul>
 * </p>
 */
public class MinewSemiTransport implements ITransport {
    private static final String TAG = "MinewSemiTransport";
    private static final int MAX_PACKET_SIZE = 160;

    private final String macAddress;
    private final MinewSemiConnectDeviceManager connectionManager;
    private final BaseBleManager bleManager;
    private ITransport.DataListener listener;

    /**
     * 构造函数
     *
     * @param macAddress          设备Mac地址
     * @param connectionManager   连接管理器
     */
    public MinewSemiTransport(String macAddress, Object connectionManager) {
        // The cast throws ClassCastException if the argument is not a
        // MinewSemiConnectDeviceManager. Uppercasing matters because the address check on incoming
        // data uses case-sensitive equals.
        this.macAddress = macAddress.toUpperCase();
        this.connectionManager = (MinewSemiConnectDeviceManager) connectionManager;
        this.bleManager = BaseBleManager.getInstance();
    }

    @Override
    public  void sendData(byte[] data) {
        // Null or empty data is logged and dropped before any state change or write happens.
        if (data == null || data.length == 0) {
            MinewLogUtil.eShow(TAG, "发送数据为空");
            return ;
        }
        connectionManager.connectionStateMap.put(macAddress, MinewBleConnectionState.EXECUTE_COMMAND);
        MinewLogUtil.dShow(TAG, "发送数据到 " + macAddress + ", " + data.length + " 字节, 十六进制: " + bytesToHex(data));
        UUID serviceUUID = connectionManager.getServiceUUID(macAddress);
        UUID characteristicUUID = connectionManager.getCharacteristicUUID(macAddress);

        MinewLogUtil.dShow(TAG, "sendData UUID: " + serviceUUID);
        MinewLogUtil.dShow(TAG, "sendData UUID: " + characteristicUUID);

        // 处理超过 160 字节的数据的分包
        if (data.length > MAX_PACKET_SIZE) {
            MinewLogUtil.dShow(TAG, "数据超过 " + MAX_PACKET_SIZE + " 字节，需要分包");
            sendDataInPackets(serviceUUID, characteristicUUID, data);
        } else {
            // Payloads of 1 to 160 bytes, including exactly 160, go out as one default-type write,
            // which is a write with response.
            bleManager.writeCharacteristic(macAddress, serviceUUID, characteristicUUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, data);
        }

        MinewLogUtil.dShow(TAG, "数据发送成功");
    }

    /**
     * 发送分包数据
     *
     * @param serviceUuid        服务UUID
     * @param characteristicUuid 特征UUID
     * @param data               完整的数据负载
     */
    private void sendDataInPackets(UUID serviceUuid, UUID characteristicUuid, byte[] data) {
        // Example: 400 bytes gives ceil(400/160) = 3 packets at offsets 0, 160 and 320, with
        // lengths 160, 160 and 80; the min keeps the last packet inside the array. Packets are
        // written in order with no framing bytes added.
        int packetCount = (int) Math.ceil((double) data.length / MAX_PACKET_SIZE);
        MinewLogUtil.d(TAG, "分 " + packetCount + " 包发送");
        for (int i = 0; i < packetCount; i++) {
            int offset = i * MAX_PACKET_SIZE;
            int length = Math.min(offset + MAX_PACKET_SIZE, data.length) - offset;
            byte[] packet = new byte[length];
            System.arraycopy(data, offset, packet, 0, length);
            MinewLogUtil.dShow(TAG, "发送第 " + (i + 1) + "/" + packetCount + " 包: " + length + " 字节");
            bleManager.writeCharacteristic(macAddress, serviceUuid, characteristicUuid, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, packet);
        }
    }

    @Override
    public void setDataListener(ITransport.DataListener dataListener) {
        this.listener = dataListener;
        // The field is read when data arrives, so removeDataListener or a later setDataListener
        // takes effect without registering again. Only this transport's device reaches the
        // listener; another device on the same manager is left out.
        connectionManager.setDataReceivedListener((address, data) -> {
            ITransport.DataListener currentListener = listener;
            if (currentListener != null && macAddress.equals(address)) {
                currentListener.onDataReceived(data);
            }
        });
        MinewLogUtil.dShow(TAG, "数据监听器设置成功");
    }

    @Override
    public void removeDataListener() {
        // The local field is cleared first, so a callback already in flight reads null and drops
        // its data.
        listener = null;
        connectionManager.removeDataReceivedListener();
        MinewLogUtil.dShow(TAG, "数据监听器已移除");
    }

    /**
     * 将字节数组转换为十六进制字符串（辅助方法），最多转换前 50 字节
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    private String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        // Only the first 50 bytes are logged, each as two uppercase hex digits with no separator.
        // %02X on a negative byte prints 0xFF as FF rather than a sign-extended value.
        for (int i = 0; i < Math.min(bytes.length, 50); i++) {
            sb.append(String.format("%02X", bytes[i]));
        }
        return sb.toString().trim();
    }
}
