/*
 * Decides which scanned advertisements belong to these devices and turns them into MinewDevice
 * records. A packet matches if it has 16-bit-UUID service data for FFE1 whose payload begins with
 * a zero byte. Parsing reuses an earlier record when one exists and refreshes only its signal
 * strength and timestamp.
 */
package com.melrelix.semi.sdk.manager;

import android.bluetooth.BluetoothDevice;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.util.BytesOptUtil;
import com.melrelix.semi.sdk.advertising.AdvertisingHelper;
import com.melrelix.semi.sdk.scan.BaseMinewSemiScanDeviceManager;

import java.util.Map;

public class ScanMinewSemiDevicesManager  extends BaseMinewSemiScanDeviceManager {

    public ScanMinewSemiDevicesManager() {}

    @Override
    public boolean matchFilterAdvertisement(BluetoothDevice device, byte[] scanData) {
        //解析广播数据为按类型索引的Map
        Map<Integer, byte[]> advertisingData = AdvertisingHelper.parseAdvertisementDataToMap(scanData);
        Integer serviceDataType = 0x16; /* UUID_16_SERVICE_DATA */
        if(advertisingData.containsKey(serviceDataType)) {
            byte[] serviceData = advertisingData.get(serviceDataType);
            // At least 8 bytes are needed: 2 for the UUID and 6 or more of payload.
            if(serviceData!=null &&serviceData.length>=8){

                byte[] uuidBytes = BytesOptUtil.splitBytes(serviceData, 0, 2);
                // The UUID is stored little-endian, so bytes E1 FF are reversed to FF E1 and read
                // as "FFE1".
                BytesOptUtil.reverse(uuidBytes);
                String serviceUuid = BytesOptUtil.byteArrayToHex(uuidBytes) ;
                byte[] dataBytes = BytesOptUtil.splitBytes(serviceData, 2,serviceData.length-2);
                String data = BytesOptUtil.byteArrayToHex(dataBytes);

                // A "00" prefix on the payload hex means the first payload byte is zero.
                if(serviceUuid.equals("FFE1") && data.startsWith("00")) {
                    return true;
                }
            }        }
        return false;
    }

    @Override
    public MinewDevice parseAdvertisement(BluetoothDevice deviceRaw, int rssi, byte[] scanData,MinewDevice previousDevice) {
        MinewDevice device;
        if(previousDevice == null){
            // The protocol name is "BLE" and the type is FFE1. A name is set only when the
            // advertisement supplies a non-empty one.
            device = new MinewDevice( deviceRaw.getAddress() ,MinewSemiConfig.PROTOCOL_NAME,"FFE1");
            if(deviceRaw.getName()!=null && deviceRaw.getName().length()>0){
                device.setName(deviceRaw.getName());
            }

        }else{
            // A reused record keeps its existing name and address.
            device = previousDevice;
        }

        device.setRssi(rssi);
        device.updateTimestamp();
        return device;
    }

}
