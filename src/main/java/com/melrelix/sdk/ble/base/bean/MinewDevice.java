/*
 * Holds one BLE device's name, MAC address, signal strength, protocol and product identifiers, a
 * free-form metadata map and a millisecond timestamp, all changeable through plain setters.
 * DeviceCacheManager keeps these objects per MAC address, and its updateDevice overwrites the
 * timestamp with the cache's own last-seen time.
 */
package com.melrelix.sdk.ble.base.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * BLE设备抽象 - 最通用的设备模型
 */
public class MinewDevice {

    // ==================== 核心字段 ====================

    /**
     * 设备名称
     */
    private String name;

    /**
     * BLE MAC地址
     */
    private String bleMacAddress;

    /**
     * 信号强度 (RSSI)
     */
    private int rssi;

    /**
     * 协议名称
     */
    private String protocolName;

    /**
     * 产品ID
     */
    private String productId;

    /**
     * 协议特定的元数据 (可选)
     * 使用Map存储协议特定的字段
     */
    private Map<String, Object> metadata;

    /**
     * 最后更新时间戳
     */
    private long timestamp;

    // ==================== 构造方法 ====================

    public MinewDevice(String bleMacAddress, String protocolName, String productId) {
        // Name stays null and rssi stays 0 here. Metadata starts as an empty HashMap and timestamp
        // as the construction time.
        this.bleMacAddress = bleMacAddress;
        this.protocolName = protocolName;
        this.productId = productId;
        this.metadata = new HashMap<>();
        this.timestamp = System.currentTimeMillis();
    }

    public MinewDevice(String name, String bleMacAddress, int rssi,
                       String protocolName, String productId) {
        this.name = name;
        this.bleMacAddress = bleMacAddress;
        this.rssi = rssi;
        this.protocolName = protocolName;
        this.productId = productId;
        this.metadata = new HashMap<>();
        this.timestamp = System.currentTimeMillis();
    }

    // ==================== Getters & Setters ====================

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBleMacAddress() {
        return bleMacAddress;
    }

    public void setBleMacAddress(String bleMacAddress) {
        this.bleMacAddress = bleMacAddress;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Map<String, Object> getMetadata() {
        // Returns the stored map itself, so changes a caller makes to it change this device.
        return metadata;
    }

    public void setMetadata(Map<String, Object> metadata) {
        // Stores the given map as it is, including null, which toString then prints as "null".
        this.metadata = metadata;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        // DeviceCacheManager.updateDevice calls this with the same value it stores as the entry's
        // last-seen time.
        this.timestamp = timestamp;
    }

    public void updateTimestamp() {
        // DeviceCacheManager.putDevice does not call this, so a device that is only re-put keeps
        // its old timestamp.
        this.timestamp = System.currentTimeMillis();
    }

    // ==================== Object方法 ====================

    @Override
    public String toString() {
        // Unlike the other string fields, productId is printed without quotes.
        return "MinewDevice{" +
                "name='" + name + '\'' +
                ", bleMacAddress='" + bleMacAddress + '\'' +
                ", rssi=" + rssi +
                ", protocolName='" + protocolName + '\'' +
                ", productId=" + productId +
                ", metadata=" + metadata +
                ", timestamp=" + timestamp +
                '}';
    }
}
