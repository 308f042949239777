/*
 * Keeps a static, process-wide table of protocol providers keyed by protocol name. The table is
 * filled from ServiceLoader by initialize, and registerProvider adds entries by hand. Each lookup
 * method calls initialize first, and initialize loads providers only once.
 */
package com.melrelix.sdk.ble.base.protocol;

import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

public class ProtocolFactory {

    private static final String TAG = "ProtocolFactory";

    /**
     * A repeated protocol name overwrites the earlier entry, so the last provider loaded or
     * registered under that name wins.
     */
    private static final Map<String, IProtocolProvider> providersByName = new HashMap<>(); // ProtocolName -> Provider
    private static final Map<String, IProtocolProvider> providersByProductId = new HashMap<>(); // ProductId -> Provider

    private static boolean initialized = false;

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }

        MinewLogUtil.d(TAG, "开始加载协议提供者...");

        try {
            // Finds providers through the class loader that loaded the interface, reading the
            // service entries visible to that loader.
            ServiceLoader<IProtocolProvider> serviceLoader = ServiceLoader.load(IProtocolProvider.class, IProtocolProvider.class.getClassLoader());

            int count = 0;
            Iterator<IProtocolProvider> iterator = serviceLoader.iterator();

            while (iterator.hasNext()) {
                IProtocolProvider provider = iterator.next();
                String protocolName = provider.getProtocolName();

                providersByName.put(protocolName, provider);

                count++;
            }

            MinewLogUtil.d(TAG, "协议加载完成，共加载 " + count + " 个协议");

        } catch (Exception e) {
            // A failure stops loading partway: providers put before it stay in the map, and
            // initialized is still set below, so the load is not retried.
            MinewLogUtil.e(TAG, "加载协议提供者失败", e);
        }

        initialized = true;
    }

    /**
     * May run before or after initialize. If it runs before, a loaded provider with the same
     * protocol name later replaces the manually registered one.
     */
    public static synchronized void registerProvider(IProtocolProvider provider) {
        if (provider == null) {
            return;
        }

        String protocolName = provider.getProtocolName();
        providersByName.put(protocolName, provider);

        MinewLogUtil.d(TAG, "手动注册协议: " + protocolName);
    }

    public static synchronized IProtocolProvider getProviderByName(String protocolName) {
        if (!initialized) {
            initialize();
        }
        return providersByName.get(protocolName);
    }

    public static java.util.Collection<IProtocolProvider> getAllProviders() {
        if (!initialized) {
            initialize();
        }
        return providersByName.values();
    }

    public static synchronized boolean isProtocolSupported(String protocolName) {
        if (!initialized) {
            initialize();
        }
        return providersByName.containsKey(protocolName);
    }

    public static synchronized int getProtocolCount() {
        if (!initialized) {
            initialize();
        }
        return providersByName.size();
    }
}
