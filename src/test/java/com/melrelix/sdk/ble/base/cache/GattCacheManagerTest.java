/*
 * Tests the GattCacheManager singleton, which holds one BluetoothGatt per device address. It
 * checks that addresses match regardless of case and that a later handle replaces the earlier one.
 * Both handles are built by Robolectric for the same remote device.
 */
package com.melrelix.sdk.ble.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

@RunWith(RobolectricTestRunner.class)
public class GattCacheManagerTest {

    @Test
    public void keysIgnoreCaseAndALaterGattReplacesTheEarlier() {
        GattCacheManager cache = GattCacheManager.getInstance();
        // Other test classes may have left entries in the singleton, so it is cleared first.
        cache.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothGatt first = ShadowBluetoothGatt.newInstance(adapter.getRemoteDevice("AA:00:00:00:00:01"));
        BluetoothGatt second = ShadowBluetoothGatt.newInstance(adapter.getRemoteDevice("AA:00:00:00:00:01"));
        cache.putGatt("aa:00:00:00:00:01", first);
        assertSame(first, cache.getGatt("AA:00:00:00:00:01"));
        cache.putGatt("AA:00:00:00:00:01", second);
        // The two puts use addresses that differ only in case, yet they leave a single entry.
        assertEquals(1, cache.getStatistics().totalCount);
        assertSame(second, cache.removeGatt("aa:00:00:00:00:01"));
        assertFalse(cache.containsGatt("AA:00:00:00:00:01"));
    }
}
