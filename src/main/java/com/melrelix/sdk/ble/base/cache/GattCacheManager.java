/*
 * Keeps one process-wide map from upper-cased MAC address to the BluetoothGatt object for that
 * device, so a connection can be found by address in any letter case. Each method that takes a MAC
 * upper-cases it before using the map and treats null or empty as absent. Entries are only
 * references: removing, replacing or clearing them here calls neither disconnect nor close on the
 * BluetoothGatt.
 */
package com.melrelix.sdk.ble.base.cache;

import android.bluetooth.BluetoothGatt;

import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GATT连接缓存管理器
 */
public class GattCacheManager {

    private static final String TAG = "GattCacheManager";

    // ==================== 单例实现 ====================

    private static class SingletonHolder {
        /**
         * Built on the first getInstance call. JVM class initialization makes sure only one
         * instance is ever created.
         */
        private static final GattCacheManager INSTANCE = new GattCacheManager();
    }

    public static GattCacheManager getInstance() {
        return GattCacheManager.SingletonHolder.INSTANCE;
    }

    // ==================== 成员变量 ====================

    /**
     * GATT连接缓存
     * Key: 大写MAC地址, Value: GATT连接对象
     * 使用 ConcurrentHashMap 保证线程安全
     */
    private final Map<String, BluetoothGatt> gattCache = new ConcurrentHashMap<>();

    // ==================== 构造函数（单例） ====================

    private GattCacheManager() {
    }

    // ==================== 基础CRUD操作 ====================

    /**
     * 获取GATT连接
     */
    public BluetoothGatt getGatt(String macAddress) {
        if (macAddress == null || macAddress.isEmpty()) {
            return null;
        }
        // Upper-casing makes "aa:bb" and "AA:BB" refer to the same entry.
        String normalizedMac = macAddress.toUpperCase();
        return gattCache.get(normalizedMac);
    }

    /**
     * 保存GATT连接
     */
    public void putGatt(String macAddress, BluetoothGatt gatt) {
        // Invalid input is logged as a warning and ignored, so a null BluetoothGatt is never
        // stored.
        if (macAddress == null || macAddress.isEmpty() || gatt == null) {
            MinewLogUtil.w(TAG, "putGatt: 参数无效");
            return;
        }

        String normalizedMac = macAddress.toUpperCase();
        // There are three cases. A missing key adds the connection, a different object replaces
        // the old one with a warning, and the same object leaves the map unchanged with no log. A
        // replaced connection is only dropped from the map.
        BluetoothGatt oldGatt = gattCache.get(normalizedMac);

        if (oldGatt == null) {
            gattCache.put(normalizedMac, gatt);
            MinewLogUtil.d(TAG, "添加新连接: " + normalizedMac);
        } else if (oldGatt != gatt) {
            MinewLogUtil.w(TAG, "更新连接: " + normalizedMac + " (旧连接将被替换)");
            gattCache.put(normalizedMac, gatt);
        }
    }

    /**
     * 移除GATT连接
     */
    public BluetoothGatt removeGatt(String macAddress) {
        if (macAddress == null || macAddress.isEmpty()) {
            return null;
        }
        String normalizedMac = macAddress.toUpperCase();
        // Returns the removed connection, so the caller can still close it. Null means nothing was
        // stored under that address.
        BluetoothGatt removed = gattCache.remove(normalizedMac);
        if (removed != null) {
            MinewLogUtil.d(TAG, "移除连接: " + normalizedMac);
        }
        return removed;
    }

    /**
     * 检查GATT连接是否存在
     */
    public boolean containsGatt(String macAddress) {
        if (macAddress == null || macAddress.isEmpty()) {
            return false;
        }
        // Uses the same upper-case key as putGatt, so a lower-case query finds an entry stored in
        // upper case.
        String normalizedMac = macAddress.toUpperCase();
        return gattCache.containsKey(normalizedMac);
    }

    // ==================== 批量操作 ====================

    /**
     * 获取所有已连接设备的MAC地址
     */
    public Set<String> getAllMacAddresses() {
        // The map's live key view, which holds upper-case MACs and reflects later changes.
        // Removing a key through it also drops that connection.
        return gattCache.keySet();
    }

    /**
     * 获取已连接设备数量
     */
    public int getGattCount() {
        return gattCache.size();
    }

    // ==================== 清理操作 ====================

    /**
     * 清空所有GATT连接缓存
     */
    public void clear() {
        // The size is read before clearing so the log can report how many entries were dropped.
        int size = gattCache.size();
        gattCache.clear();
        MinewLogUtil.i(TAG, "清空所有连接缓存，共 " + size + " 个");
    }

    // ==================== 统计信息 ====================

    /**
     * 获取连接统计信息
     */
    public GattCacheManager.CacheStatistics getStatistics() {
        int total = gattCache.size();
        return new GattCacheManager.CacheStatistics(total);
    }

    /**
     * 打印连接统计日志
     */
    public void logStatistics() {
        GattCacheManager.CacheStatistics stats = getStatistics();
        MinewLogUtil.i(TAG, "========== GATT 连接统计 ==========");
        MinewLogUtil.i(TAG, "总连接数: " + stats.totalCount);
        // Prints the live key view as a set of upper-case MAC addresses.
        MinewLogUtil.i(TAG, "已连接设备: " + getAllMacAddresses());
        MinewLogUtil.i(TAG, "================================");
    }

    // ==================== 内部类 ====================

    /**
     * 连接统计信息
     */
    public static class CacheStatistics {
        public final int totalCount;

        CacheStatistics(int totalCount) {
            this.totalCount = totalCount;
        }

        @Override
        public String toString() {
            return String.format("CacheStatistics{total=%d}", totalCount);
        }
    }
}
