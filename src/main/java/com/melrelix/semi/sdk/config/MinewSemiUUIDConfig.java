package com.melrelix.semi.sdk.config;

import java.util.UUID;

/**
 * MinewSemiUUIDConfig - device UUID config
 */
public class MinewSemiUUIDConfig {

    /**
     * Service UUID
     */
    public static final UUID MINEWSEMI_BLUETOOTH_GROUP_SERVICE_UUID =  UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");  
    /**
     * Notify characteristic UUID
     */
    public static final UUID MINEWSEMI_BLUETOOTH_GROUP_CHARACTERISTIC_UUID = UUID.fromString("0000FFF6-0000-1000-8000-00805F9B34FB");

    /**
     * Client characteristic configuration descriptor UUID
     */
    public static final UUID COMMON = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
}
