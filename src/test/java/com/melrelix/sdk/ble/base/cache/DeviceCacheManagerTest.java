/*
 * Tests the shared DeviceCacheManager: MinewDevice objects stored under a MAC key, expiry by age
 * on Robolectric's clock, and a periodic cleanup pass. Every test uses the same instance. setUp
 * and tearDown clear it, and tearDown also turns auto cleanup off so a scheduled pass cannot act
 * during a later test. Device age is moved forward with ShadowSystemClock instead of being waited
 * for. The auto-cleanup test is the exception and waits in real time.
 */
package com.melrelix.sdk.ble.base.cache;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melrelix.sdk.ble.base.bean.MinewDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The cache package is instrumented so that its System.currentTimeMillis() follows Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.melrelix.sdk.ble.base.cache")
public class DeviceCacheManagerTest {
    /**
     * The singleton keeps its entries across tests, which is why setUp and tearDown both clear it.
     */
    private final DeviceCacheManager cache = DeviceCacheManager.getInstance();

    @Before
    public void setUp() {
        cache.clear();
    }

    @After
    public void tearDown() {
        cache.disableAutoCleanup();
        cache.clear();
    }

    /**
     * Every fixture has the same name and type, so the MAC is the only thing that tells the
     * devices apart.
     */
    private static MinewDevice device(String mac) {
        return new MinewDevice(mac, "BLE", "FFE1");
    }

    @Test
    public void putGetUpdateRemoveContainsAllAndClear() {
        MinewDevice a = device("AA:00:00:00:00:01");
        cache.putDevice("AA:00:00:00:00:01", a);
        cache.putDevice("AA:00:00:00:00:02", device("AA:00:00:00:00:02"));
        assertSame(a, cache.getDevice("AA:00:00:00:00:01"));
        // Keys are case-sensitive here, so the lower-case spelling of a stored MAC finds nothing.
        assertNull(cache.getDevice("aa:00:00:00:00:01"));
        // updateDevice runs the lambda on the stored object and returns true only when the key
        // exists. The unknown key on the next line returns false and changes nothing.
        assertTrue(cache.updateDevice("AA:00:00:00:00:01", d -> d.setRssi(-40)));
        assertFalse(cache.updateDevice("AA:00:00:00:00:09", d -> d.setRssi(-40)));
        assertEquals(-40, a.getRssi());
        assertSame(a, cache.removeDevice("AA:00:00:00:00:01"));
        assertFalse(cache.containsDevice("AA:00:00:00:00:01"));
        assertEquals(asList("AA:00:00:00:00:02"), asList(cache.getAllDevices().get(0).getBleMacAddress()));
        cache.clear();
        assertEquals(0, cache.getDeviceCount());
    }

    @Test
    public void devicesOlderThanTheTimeoutExpireAndStatisticsCountThem() {
        cache.enableAutoCleanup(3600, 30000); // sets the age limit the statistics use; first pass in an hour
        cache.putDevice("AA:00:00:00:00:01", device("AA:00:00:00:00:01"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        cache.putDevice("AA:00:00:00:00:02", device("AA:00:00:00:00:02"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        DeviceCacheManager.CacheStatistics stats = cache.getStatistics();
        // Worked example: device 1 is 30 000 ms old and device 2 is 20 000 ms old. At exactly the
        // 30 000 ms limit neither counts as expired, so only an age past the limit expires a
        // device.
        assertEquals(asList(2, 2, 0), asList(stats.totalCount, stats.activeCount, stats.expiredCount));
        assertEquals(0, cache.clearExpiredDevices(30000));
        // One more millisecond makes device 1 30 001 ms old, which is over the limit. Device 2, at
        // 20 001 ms, stays active.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        stats = cache.getStatistics();
        assertEquals(asList(2, 1, 1), asList(stats.totalCount, stats.activeCount, stats.expiredCount));
        // clearExpiredDevices returns how many devices it removed and keeps the younger one.
        assertEquals(1, cache.clearExpiredDevices(30000));
        assertTrue(cache.containsDevice("AA:00:00:00:00:02"));
    }

    @Test
    public void autoCleanupRemovesExpiredDevicesOnItsInterval() throws InterruptedException {
        cache.putDevice("AA:00:00:00:00:01", device("AA:00:00:00:00:01"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The device is already 2 s old. The arguments here are a 1 s interval and a 1000 ms age
        // limit, so the first pass removes it.
        cache.enableAutoCleanup(1, 1000);
        // Enabling cleanup does not run a pass at once; the device is still present straight after
        // the call.
        assertTrue(cache.containsDevice("AA:00:00:00:00:01"));
        // Polls for at most 50 × 100 ms = 5 s of real time and stops early once the count reaches
        // zero.
        for (int i = 0; i < 50 && cache.getDeviceCount() > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, cache.getDeviceCount());
        cache.disableAutoCleanup();
        assertFalse(cache.isAutoCleanupEnabled());
    }
}
