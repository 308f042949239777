/*
 * Holds fixed service and characteristic UUIDs, grouped in service/characteristic pairs, plus one
 * shared UUID. All of them are parsed once, when the class is initialized.
 */
package com.melrelix.sdk.ble.base.config;

import java.util.UUID;

public class UUIDConfig {

    /*
     *  v3 设备
     */
    public final static UUID V3_SERVICE_UUID = UUID.fromString("7f280001-8204-f393-e0a9-e50e24dcca9e");
    /**
     * This pairs with V3_SERVICE_UUID, and the two differ only in the first segment.
     */
    public final static UUID V3_CHARACTERISTIC_UUID = UUID.fromString("7f280003-8204-f393-e0a9-e50e24dcca9e");

    /*
     * SMP nano link
     */
    public final static UUID SMP_NANOLINK_SERVICE_UUID = UUID.fromString("8D53DC1D-1DB7-4CD3-868B-8A527460AA84");
    /**
     * UUID.fromString reads hex in either case, so this upper-case string compares equal to the
     * same UUID written in lower case.
     */
    public final static UUID SMP_NANOLINK_CHARACTERISTIC_UUID = UUID.fromString("DA2E7828-FBCE-4E01-AE9E-261174997C48");


    /*
     * 公司和蓝牙技术联合推出的服务 UUID
     */
    public final static UUID COMPANY_WITH_BLUETOOTH_GROUP_SERVICE_UUID = UUID.fromString("0000FC58-0000-1000-8000-00805F9B34FB");
    public final static UUID COMPANY_WITH_BLUETOOTH_GROUP_CHARACTERISTIC_UUID = UUID.fromString("D07B459C-5A33-4562-B239-0C3B8CE0F4D0");


    /*
     * 通用 UUID
     */
    public final static UUID COMMON = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
