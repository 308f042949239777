/*
 * Keeps one process-wide map from MAC address to the latest device and the wall-clock time that
 * entry was last stored or updated. It drops entries whose last-seen time is older than a timeout.
 * putDevice and updateDevice refresh that time. clearExpiredDevices removes stale entries when
 * called directly, or from a single-thread scheduled task that enableAutoCleanup starts and
 * disableAutoCleanup stops. getStatistics splits entries into active and expired using the timeout
 * last given to enableAutoCleanup, 30 seconds until then.
 */
package com.melrelix.sdk.ble.base.cache;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 蓝牙设备缓存管理器
 */
public class DeviceCacheManager {

    private static final String TAG = "DeviceCacheManager";

    // ==================== 常量 ====================

    /**
     * 默认设备超时时间：30秒
     */
    private static final long DEFAULT_TIMEOUT_MS = 30000;

    // ==================== 单例实现 ====================

    private static class SingletonHolder {
        /**
         * The JVM creates this only when SingletonHolder is first used, which is the first
         * getInstance call. Class initialization runs once even if several threads call at the
         * same moment.
         */
        private static final DeviceCacheManager INSTANCE = new DeviceCacheManager();
    }

    public static DeviceCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // ==================== 成员变量 ====================

    /**
     * 设备缓存
     * Key: MAC地址, Value: 缓存设备对象 (包含时间戳)
     * 使用 ConcurrentHashMap 保证基本线程安全
     */
    private final Map<String, CachedDevice> deviceCache = new ConcurrentHashMap<>();

    //可选的清理执行器（按需启动）
    private ScheduledExecutorService cleanupExecutor;

    //清理任务是否正在运行
    private boolean autoCleanupEnabled = false;

    //清理间隔（秒）
    private long cleanupIntervalSeconds = 10;

    //设备超时时间（毫秒）
    private long deviceTimeoutMs = DEFAULT_TIMEOUT_MS;

    // ==================== 构造函数（单例） ====================

    private DeviceCacheManager() {
    }

    // ==================== 基础CRUD操作 ====================

    /**
     * 根据MAC地址获取设备
     *
     * @param macAddress MAC地址
     * @return 设备对象，如果不存在返回null
     */
    public MinewDevice getDevice(String macAddress) {
        // A null or empty key is handled the same as an unknown one, so callers get null in both
        // cases.
        if (macAddress == null || macAddress.isEmpty()) {
            return null;
        }
        CachedDevice cached = deviceCache.get(macAddress);
        return cached != null ? cached.device : null;
    }

    /**
     * 添加或更新设备到缓存
     *
     * @param macAddress MAC地址
     * @param device     设备对象
     */
    public void putDevice(String macAddress, MinewDevice device) {
        // Invalid arguments are dropped without a log. A null device never enters the cache, so
        // the stored device is never null.
        if (macAddress == null || macAddress.isEmpty() || device == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // An existing holder is updated in place and a new MAC gets a fresh holder. The device's
        // own timestamp field is left as it is here.
        CachedDevice cachedDevice = deviceCache.get(macAddress);
        if (cachedDevice == null) {
            cachedDevice = new CachedDevice(device, now);
            deviceCache.put(macAddress, cachedDevice);
        } else {
            cachedDevice.device = device;
            cachedDevice.lastSeenTime = now;
        }
    }

    /**
     * 更新设备信息
     *
     * @param macAddress 设备MAC地址
     * @param updater    更新函数
     * @return 是否更新成功
     */
    public boolean updateDevice(String macAddress, DeviceUpdater updater) {
        // Returns false for invalid arguments or an unknown MAC. Only entries already added by
        // putDevice can be updated.
        if (macAddress == null || macAddress.isEmpty() || updater == null) {
            return false;
        }

        CachedDevice cachedDevice = deviceCache.get(macAddress);
        if (cachedDevice == null) {
            return false;
        }

        // 更新设备
        updater.update(cachedDevice.device);

        // 更新时间戳
        cachedDevice.lastSeenTime = System.currentTimeMillis();
        // If the updater throws, neither timestamp is changed. Otherwise the device's timestamp is
        // set to exactly the cache's last-seen value.
        cachedDevice.device.setTimestamp(cachedDevice.lastSeenTime);

        return true;

    }

    /**
     * 设备更新接口
     */
    public interface DeviceUpdater {
        /**
         * Called on the caller's thread with the cached instance itself, which it is expected to
         * change in place.
         */
        void update(MinewDevice device);
    }

    /**
     * 移除设备
     *
     * @param macAddress MAC地址
     * @return 被移除的设备对象，不存在返回null
     */
    public MinewDevice removeDevice(String macAddress) {
        if (macAddress == null || macAddress.isEmpty()) {
            return null;
        }
        // The removed holder carries the device returned to the caller. Null means the MAC was not
        // cached.
        CachedDevice cachedDevice = deviceCache.remove(macAddress);

        if (cachedDevice != null) {
            MinewLogUtil.d(TAG, "移除设备: " + macAddress);
            return cachedDevice.device;
        }

        return null;
    }

    /**
     * 检查设备是否存在
     *
     * @param macAddress MAC地址
     * @return true:存在 false:不存在
     */
    public boolean containsDevice(String macAddress) {
        // Null or empty returns false without looking up the map.
        return macAddress != null && !macAddress.isEmpty() && deviceCache.containsKey(macAddress);
    }

    // ==================== 批量操作 ====================

    /**
     * 获取所有设备列表
     *
     * @return 设备列表副本
     */
    public List<MinewDevice> getAllDevices() {
        // Builds a new list, so later puts and removals do not change it, but its elements are the
        // same device objects the cache holds.
        List<MinewDevice> devices = new ArrayList<>();
        for (CachedDevice cached : deviceCache.values()) {
            devices.add(cached.device);
        }
        return devices;
    }

    /**
     * 获取所有MAC地址
     *
     * @return 缓存中的MAC地址集合视图
     */
    public Set<String> getAllMacAddresses() {
        // This is the map's live key view: it reflects later changes, and removing a key from it
        // removes that device from the cache.
        return deviceCache.keySet();
    }

    /**
     * 获取设备数量
     *
     * @return 当前缓存的设备数量
     */
    public int getDeviceCount() {
        return deviceCache.size();
    }

    // ==================== 清理操作 ====================

    /**
     * 清空所有设备缓存
     */
    public void clear() {
        deviceCache.clear();
        MinewLogUtil.i(TAG, "清空所有设备缓存");
    }

    /**
     * 清理过期设备
     *
     * @param timeoutMs 超时时间（毫秒）
     * @return 被清理的设备数量
     */
    public int clearExpiredDevices(long timeoutMs) {
        // The check is strictly greater than. With timeoutMs 30000, an entry last seen exactly
        // 30000 ms ago stays, and one seen 30001 ms ago is removed. A timeoutMs of 0 removes
        // everything not stored within the current millisecond.
        long now = System.currentTimeMillis();
        List<String> expiredMacs = new ArrayList<>();

        // 收集过期设备的MAC
        for (Map.Entry<String, CachedDevice> entry : deviceCache.entrySet()) {
            if (now - entry.getValue().lastSeenTime > timeoutMs) {
                expiredMacs.add(entry.getKey());
            }
        }

        // 移除过期设备
        int removed = 0;
        // Removal runs in a second pass over the collected MACs. removed counts each collected
        // MAC.
        for (String mac : expiredMacs) {
            deviceCache.remove(mac);
            removed++;
        }

        if (removed > 0) {
            MinewLogUtil.i(TAG, "清理过期设备: " + removed + " 个");
        }

        return removed;
    }

    // ==================== 定时清理（可选功能） ====================

    /**
     * 启用自动清理过期设备
     *
     * @param intervalSeconds 清理间隔（秒）
     * @param timeoutMs       设备超时时间（毫秒）
     */
    public void enableAutoCleanup(long intervalSeconds, long timeoutMs) {
        // A repeat call is ignored and keeps the earlier interval and timeout. To change them,
        // call disableAutoCleanup first.
        if (autoCleanupEnabled) {
            MinewLogUtil.w(TAG, "自动清理已启用，无需重复启用");
            return;
        }

        this.cleanupIntervalSeconds = intervalSeconds;
        this.deviceTimeoutMs = timeoutMs;
        this.autoCleanupEnabled = true;

        // The first run happens one interval after enabling, then once every interval.
        // intervalSeconds must be above zero, or scheduleAtFixedRate throws
        // IllegalArgumentException.
        cleanupExecutor = Executors.newSingleThreadScheduledExecutor();
        cleanupExecutor.scheduleAtFixedRate(() -> {
            // An exception escaping a fixed-rate task cancels all its later runs, so it is caught
            // here to keep the schedule going.
            try {
                // Reads the field on every run, so the value used is whatever enableAutoCleanup
                // last stored.
                int removed = clearExpiredDevices(deviceTimeoutMs);
                if (removed > 0) {
                    MinewLogUtil.d(TAG, "自动清理: 移除 " + removed + " 个过期设备");
                }
            } catch (Exception e) {
                MinewLogUtil.e(TAG, "自动清理失败", e);
            }
        }, intervalSeconds, intervalSeconds, TimeUnit.SECONDS);

        MinewLogUtil.i(TAG, String.format("启用自动清理: 间隔=%d秒, 超时=%dms", intervalSeconds, timeoutMs));
    }

    /**
     * 禁用自动清理
     */
    public void disableAutoCleanup() {
        // Does nothing when auto cleanup is not enabled, so extra calls are harmless.
        if (!autoCleanupEnabled) {
            return;
        }

        if (cleanupExecutor != null) {
            // shutdown lets a running pass finish. If that takes more than one second, shutdownNow
            // interrupts it.
            cleanupExecutor.shutdown();
            try {
                if (!cleanupExecutor.awaitTermination(1, TimeUnit.SECONDS)) {
                    cleanupExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                cleanupExecutor.shutdownNow();
                // Restores the interrupt flag so the calling thread can still see that it was
                // interrupted.
                Thread.currentThread().interrupt();
            }
            // Dropping the reference lets a later enableAutoCleanup create a new executor.
            cleanupExecutor = null;
        }

        autoCleanupEnabled = false;
        MinewLogUtil.i(TAG, "禁用自动清理");
    }

    /**
     * 检查自动清理是否启用
     *
     * @return true:启用 false:禁用
     */
    public boolean isAutoCleanupEnabled() {
        return autoCleanupEnabled;
    }

    // ==================== 统计信息 ====================

    /**
     * 获取缓存统计信息
     *
     * @return 统计信息对象，包含总数、活跃数、过期数等
     */
    public CacheStatistics getStatistics() {
        // Uses less than or equal, so an entry exactly at the timeout counts as active, matching
        // what clearExpiredDevices keeps. total is read apart from the loop, so under concurrent
        // changes it can differ from active plus expired.
        long now = System.currentTimeMillis();

        int total = deviceCache.size();
        int active = 0;
        int expired = 0;

        for (CachedDevice cached : deviceCache.values()) {
            if (now - cached.lastSeenTime <= deviceTimeoutMs) {
                active++;
            } else {
                expired++;
            }
        }

        return new CacheStatistics(total, active, expired, deviceTimeoutMs);
    }

    /**
     * 打印缓存统计日志 INFO
     */
    public void logStatistics() {
        // Takes one snapshot, so all printed counts come from the same getStatistics call.
        CacheStatistics stats = getStatistics();
        MinewLogUtil.i(TAG, "========== 设备缓存统计 ==========");
        MinewLogUtil.i(TAG, "总设备数: " + stats.totalCount);
        MinewLogUtil.i(TAG, "活跃设备: " + stats.activeCount);
        MinewLogUtil.i(TAG, "过期设备: " + stats.expiredCount);
        MinewLogUtil.i(TAG, "超时时间: " + stats.timeoutMs + "ms");
        MinewLogUtil.i(TAG, "自动清理: " + (autoCleanupEnabled ? "已启用" : "已禁用"));
        MinewLogUtil.i(TAG, "================================");
    }

    // ==================== 内部类 ====================

    /**
     * 缓存的设备信息
     */
    private static class CachedDevice {
        /**
         * Holds the device and its last-seen time in the cache. putDevice replaces the device
         * here, and lastSeenTime is kept separately from the device's own timestamp.
         */
        MinewDevice device;
        long lastSeenTime;

        CachedDevice(MinewDevice device, long lastSeenTime) {
            this.device = device;
            this.lastSeenTime = lastSeenTime;
        }
    }

    /**
     * 缓存统计信息
     */
    public static class CacheStatistics {
        /**
         * 总设备数
         */
        public final int totalCount;
        /**
         * 活跃设备数,最近有信号的设备数量。
         */
        public final int activeCount;

        /**
         * 过期设备数
         */
        public final int expiredCount;
        /**
         * 超时时间
         */
        public final long timeoutMs;

        CacheStatistics(int totalCount, int activeCount, int expiredCount, long timeoutMs) {
            this.totalCount = totalCount;
            this.activeCount = activeCount;
            this.expiredCount = expiredCount;
            this.timeoutMs = timeoutMs;
        }

        @Override
        public String toString() {
            return String.format("CacheStatistics{total=%d, active=%d, expired=%d, timeout=%dms}",
                    totalCount, activeCount, expiredCount, timeoutMs);
        }
    }
}
