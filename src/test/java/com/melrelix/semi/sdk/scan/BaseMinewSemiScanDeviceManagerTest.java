/*
 * Drives a ScanMinewSemiDevicesManager under Robolectric, whose main looper runs queued tasks only
 * when idle advances its clock, so the test decides when scan timers fire. setUp prepares the
 * phone through SemiSensorStandIn and empties the shared DeviceCacheManager so no device carries
 * over from another test, then initializes the manager; tearDown releases it. The recorder
 * listeners append one line per callback to events, which the test compares in order to see how
 * often the cache is pushed and when scanning stops.
 */
package com.melrelix.semi.sdk.scan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.cache.DeviceCacheManager;
import com.melrelix.sdk.ble.base.scan.OnScanResultListener;
import com.melrelix.sdk.ble.base.scan.ScanSetting;
import com.melrelix.semi.sdk.manager.ScanMinewSemiDevicesManager;
import com.melrelix.semi.sdk.stub.SemiSensorStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseMinewSemiScanDeviceManagerTest {
    private static final String MAC = "C3:00:00:00:00:01";
    private final ScanMinewSemiDevicesManager scan = new ScanMinewSemiDevicesManager();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        SemiSensorStandIn.preparePhone();
        DeviceCacheManager.getInstance().clear();
        scan.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        scan.release();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private OnScanResultListener recorder(String name) {
        return new OnScanResultListener() {
            @Override
            public void onScanResult(List<MinewDevice> list) {
                events.add(name + " push " + list.size());
            }

            @Override
            public void onStopScanResult(List<MinewDevice> list) {
                events.add(name + " stop " + list.size());
            }
        };
    }

    @Test
    public void pushesTheCacheEveryIntervalAndStopsAfterTheDuration() {
        scan.startScan(new ScanSetting.Builder().scanInterval(1000).scanDuration(2500).build(), recorder("a"));
        // Listener b never appears in events, so this second startScan, made while the first scan
        // runs, neither replaces the first listener nor adds one.
        scan.startScan(recorder("b"));
        idle(0);
        // The advertisement arrives after the scan has started, and it is the one device the cache
        // holds at every push.
        new SemiSensorStandIn(MAC, -60, "v7.1.3.A").advertise();
        idle(2000);
        // With a 1000 ms interval, pushes fall at 1000 and 2000 ms, each carrying the single
        // cached device.
        assertEquals(asList("a push 1", "a push 1"), events);
        assertTrue(scan.isScanning());
        idle(500);
        // The 2500 ms duration ends the scan with one stop callback carrying the same device, and
        // no third push comes before it.
        assertEquals(asList("a push 1", "a push 1", "a stop 1"), events);
        assertFalse(scan.isScanning());
        // After a further 100 ms the platform scanner holds no active scan either.
        idle(100);
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
    }
}
