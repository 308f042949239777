/*
 * Maps product ID strings to device type descriptions contributed by modules, recording which
 * module and source registered each one and when. Modules register whole enums implementing
 * IMinewDeviceType, or single values. Both paths go through registerSingle under the write lock,
 * which throws on a repeated product ID in strict mode or overwrites it otherwise. Lookups by
 * product ID take the read lock, and once markInitialized has run, a miss is logged as a warning.
 */
package com.melrelix.sdk.ble.base.registry;

import com.melrelix.sdk.ble.base.interfaces.IMinewDeviceType;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class MinewDeviceTypeRegistry {

    /**
     * Holder idiom: class initialization runs once on the first getInstance call, so every caller
     * shares one instance.
     */
    private static class SingletonHolder {
        private static final MinewDeviceTypeRegistry INSTANCE = new MinewDeviceTypeRegistry();
    }

    public static MinewDeviceTypeRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Maps product ID to device type; this is the table behind findByProductId, isRegistered and
     * the counts.
     */
    private final Map<String, IMinewDeviceType> deviceTypeCache = new ConcurrentHashMap<>();
    /**
     * Maps product ID to who registered it; registerSingle writes it together with
     * deviceTypeCache.
     */
    private final Map<String, RegistrationInfo> registrationInfoCache = new ConcurrentHashMap<>();
    /**
     * Records enum classes that have already registered, so a repeat call for the same class is
     * skipped instead of colliding.
     */
    private final Set<Class<?>> registeredEnumClasses = ConcurrentHashMap.newKeySet();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Defaults to true, where a duplicate product ID throws DuplicateRegistrationException; when
     * false, the later registration replaces the earlier one.
     */
    private volatile boolean strictMode = true;
    /**
     * Affects only logging: misses in findByProductId are warned about once this is set, and
     * logAllRegistrations prints it.
     */
    private volatile boolean initialized = false;

    private MinewDeviceTypeRegistry() {
    }

    public void setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
        MinewLogUtil.i("MinewDeviceTypeRegistry", "严格模式已设置为: " + strictMode);
    }

    /**
     * Marks setup as finished and dumps every registration to the log; register calls are still
     * accepted afterwards.
     */
    public void markInitialized() {
        this.initialized = true;
        MinewLogUtil.i("MinewDeviceTypeRegistry", "注册中心初始化完成，共注册 " + deviceTypeCache.size() + " 个设备类型");
        logAllRegistrations();
    }

    /**
     * A class that implements the interface but is not an enum is rejected with
     * IllegalArgumentException before the lock is taken.
     */
    public void register(Class<? extends IMinewDeviceType> enumClass, String moduleName) {
        if (!enumClass.isEnum()) {
            throw new IllegalArgumentException("只能注册枚举类: " + enumClass.getName());
        }

        // Checked under the lock, so two threads registering one class at once register it once.
        lock.writeLock().lock();
        try {
            if (registeredEnumClasses.contains(enumClass)) {
                MinewLogUtil.w("MinewDeviceTypeRegistry", "枚举类已注册过，跳过: " + enumClass.getSimpleName() + " (模块: " + moduleName + ")");
                return;
            }

            // Constants are registered in declaration order. In strict mode a colliding constant
            // throws out of the loop, leaving the earlier constants in the tables and the class
            // absent from registeredEnumClasses.
            IMinewDeviceType[] enums = enumClass.getEnumConstants();
            List<String> registeredIds = new ArrayList<>();

            for (IMinewDeviceType enumValue : enums) {
                String productId = enumValue.getProductId();
                String enumName = enumClass.getSimpleName();

                registerSingle(enumValue, moduleName, enumName);
                registeredIds.add(productId);
            }

            // The class is recorded only after every constant succeeded, which is what makes a
            // later repeat call for it a skip.
            registeredEnumClasses.add(enumClass);

            MinewLogUtil.i("MinewDeviceTypeRegistry", String.format("模块 [%s] 注册成功: %s, productIds=%s", moduleName, enumClass.getSimpleName(), registeredIds));

        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Registers one value, recording its runtime class's simple name as the source. No skip check
     * applies here, so in strict mode registering a value whose enum was already registered
     * throws.
     */
    public void register(IMinewDeviceType deviceType, String moduleName) {
        lock.writeLock().lock();
        try {
            registerSingle(deviceType, moduleName, deviceType.getClass().getSimpleName());
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Caller must hold the write lock. Example: module A registers product ID "X", then module B
     * registers "X". Strict mode throws a message naming A's module, source and timestamp; lenient
     * mode logs a warning, and B's type and info replace A's.
     */
    private void registerSingle(IMinewDeviceType deviceType, String moduleName, String source) {
        String productId = deviceType.getProductId();

        if (deviceTypeCache.containsKey(productId)) {
            RegistrationInfo existing = registrationInfoCache.get(productId);
            String errorMsg = String.format("ProductId 冲突: [%s] 已被模块 [%s] 注册 " + "(来源: %s, 时间: %s)，现在模块 [%s] 尝试再次注册 (来源: %s)", productId, existing.moduleName, existing.source, existing.timestamp, moduleName, source);

            if (strictMode) {
                MinewLogUtil.e("MinewDeviceTypeRegistry", errorMsg);
                throw new DuplicateRegistrationException(errorMsg);
            } else {
                MinewLogUtil.w("MinewDeviceTypeRegistry", errorMsg + " [宽松模式：已覆盖]");
            }
        }

        // Both maps are written for the same ID, so getRegistrationInfo describes the type
        // findByProductId returns.
        deviceTypeCache.put(productId, deviceType);

        // The timestamp orders the entries in logAllRegistrations; an overwrite in lenient mode
        // gets a fresh one.
        RegistrationInfo info = new RegistrationInfo(productId, moduleName, source, deviceType.getName(), System.currentTimeMillis());
        registrationInfoCache.put(productId, info);
    }

    /**
     * The read lock lets lookups run together but makes them wait while a registration or clear
     * holds the write lock. Unknown IDs return null.
     */
    public IMinewDeviceType findByProductId(String productId) {
        lock.readLock().lock();
        try {
            IMinewDeviceType result = deviceTypeCache.get(productId);

            if (result == null && initialized) {
                MinewLogUtil.w("MinewDeviceTypeRegistry", "未找到 productId: " + productId + "，可能未注册或注册顺序有问题");
            }

            return result;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Reads the concurrent map directly, without taking the lock.
     */
    public RegistrationInfo getRegistrationInfo(String productId) {
        return registrationInfoCache.get(productId);
    }

    /**
     * Read-only live view of the keys, so later registrations and clear show through it.
     */
    public Set<String> getAllProductIds() {
        return Collections.unmodifiableSet(deviceTypeCache.keySet());
    }

    public int getRegistrationCount() {
        return deviceTypeCache.size();
    }

    public boolean isRegistered(String productId) {
        return deviceTypeCache.containsKey(productId);
    }

    /**
     * Prints entries oldest first by timestamp. Ties keep whatever order the hash map's values
     * came in, since the sort is stable.
     */
    public void logAllRegistrations() {
        MinewLogUtil.i("MinewDeviceTypeRegistry", "========== 设备类型注册信息 ==========");
        MinewLogUtil.i("MinewDeviceTypeRegistry", "总数: " + deviceTypeCache.size());
        MinewLogUtil.i("MinewDeviceTypeRegistry", "严格模式: " + strictMode);
        MinewLogUtil.i("MinewDeviceTypeRegistry", "已初始化: " + initialized);

        List<RegistrationInfo> sortedInfos = new ArrayList<>(registrationInfoCache.values());
        Collections.sort(sortedInfos, (a, b) -> Long.compare(a.timestamp, b.timestamp));

        for (RegistrationInfo info : sortedInfos) {
            MinewLogUtil.i("MinewDeviceTypeRegistry", info.toString());
        }

        MinewLogUtil.i("MinewDeviceTypeRegistry", "=====================================");
    }

    /**
     * Returns to an empty, uninitialized registry, so any enum class can be registered again;
     * strictMode keeps its value.
     */
    public void clear() {
        lock.writeLock().lock();
        try {
            deviceTypeCache.clear();
            registrationInfoCache.clear();
            registeredEnumClasses.clear();
            initialized = false;
            MinewLogUtil.w("MinewDeviceTypeRegistry", "注册中心已清空");
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Unchecked exception thrown by registerSingle in strict mode on a repeated product ID.
     */
    public static class DuplicateRegistrationException extends RuntimeException {
        public DuplicateRegistrationException(String message) {
            super(message);
        }
    }

    /**
     * One registration's details; registerSingle creates a new one and replaces the old entry on
     * each registration.
     */
    public static class RegistrationInfo {
        public final String productId;
        public final String moduleName;
        public final String source;
        public final String deviceName;
        public final long timestamp;

        public RegistrationInfo(String productId, String moduleName, String source, String deviceName, long timestamp) {
            this.productId = productId;
            this.moduleName = moduleName;
            this.source = source;
            this.deviceName = deviceName;
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return String.format("[%s] %s (%s) - 模块: %s, 来源: %s, 时间: %d", productId, deviceName, source, moduleName, source, timestamp);
        }
    }
}
