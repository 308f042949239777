/*
 * Keeps each handle's values in a map in memory, so nothing is written under rootDir and values
 * last only until the next doInitialize, which empties every store; MMKV itself keeps them in
 * files there. getDefaultMMKV ignores mode and cryptKey, so nothing is encrypted or shared between
 * processes.
 */
package com.tencent.mmkv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MMKV's native layer (libmmkv is built for Android and cannot load on the JVM): a Robolectric
 * shadow that keeps the key-value store in memory, one map per MMKV instance handle. The real MMKV Java class
 * runs on top of it; registered for every run in robolectric.properties.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();
    private static final long DEFAULT_HANDLE = 1;

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader,
                                         MMKVLogLevel logLevel, boolean wantLogReDirecting) {
        STORES.clear();
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static void setCallbackHandler(boolean logReDirecting, boolean hasCallback) {
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        STORES.computeIfAbsent(DEFAULT_HANDLE, handle -> new HashMap<>());
        return DEFAULT_HANDLE;
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    private static boolean put(long handle, String key, Object value) {
        STORES.get(handle).put(key, value);
        return true;
    }

    private static <T> T get(long handle, String key, T defaultValue) {
        Object value = STORES.get(handle).get(key);
        @SuppressWarnings("unchecked") T result = value == null ? defaultValue : (T) value;
        return result;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        STORES.get(handle).remove(key);
    }
}
