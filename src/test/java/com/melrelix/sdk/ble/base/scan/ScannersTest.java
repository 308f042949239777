/*
 * Tests both scanner singletons against Robolectric's shadows. LollipopScanner is checked against
 * the platform BluetoothLeScanner and its filters. JellyBeanScanner is checked against the
 * adapter's LE scan callbacks. The sensor advertises at -60 with SCAN_RECORD. Recorder logs each
 * result as "address rssi recordMatches". Listeners are shared between tests, so each test clears
 * them at its start and end.
 */
package com.melrelix.sdk.ble.base.scan;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;

import com.melrelix.semi.sdk.stub.SemiSensorStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScannersTest {
    private static final String MAC = "C3:00:00:00:00:01";
    private SemiSensorStandIn sensor;

    @Before
    public void setUp() {
        SemiSensorStandIn.preparePhone();
        sensor = new SemiSensorStandIn(MAC, -60, "v7.1.3.A");
    }

    private static class Recorder implements ScanResultListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Records the address, the RSSI and whether the raw record matches the advertised
            // bytes, so the expected lists can be written out as plain strings.
            seen.add(device.getAddress() + " " + rssi + " " + Arrays.equals(SemiSensorStandIn.SCAN_RECORD, scanRecord));
        }

        @Override
        public void onScanFailed(int errorCode) {
        }
    }

    @Test
    public void lollipopScannerScansWithTheFiltersAndFansOutToEachListenerOnce() {
        LollipopScanner scanner = LollipopScanner.getInstance();
        scanner.clearListeners();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        scanner.registerListener(first);
        // first is registered twice yet must still get each advertisement only once.
        scanner.registerListener(first);
        scanner.registerListener(second);
        ScanFilter filter = new ScanFilter.Builder().setDeviceAddress(MAC).build();
        scanner.setScanFilters(Collections.singletonList(filter));
        scanner.startScan();
        ShadowBluetoothLeScanner platform = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // The filter list given to setScanFilters reaches the platform scan unchanged.
        assertEquals(Collections.singletonList(filter), platform.getActiveScans().get(0).scanFilters());

        sensor.advertise();
        // second is removed between the two advertisements, so first sees both and second sees
        // only the first.
        scanner.unregisterListener(second);
        sensor.advertise();
        assertEquals(asList(MAC + " -60 true", MAC + " -60 true"), first.seen);
        assertEquals(asList(MAC + " -60 true"), second.seen);

        scanner.stopScan();
        assertTrue(platform.getActiveScans().isEmpty());
        // With null filters, the scan starts with a single empty ScanFilter, which matches every
        // device, rather than with no filters.
        scanner.setScanFilters(null);
        scanner.startScan();
        assertEquals(Collections.singletonList(new ScanFilter.Builder().build()), platform.getActiveScans().get(0).scanFilters());
        scanner.stopScan();
        scanner.clearListeners();
    }

    @Test
    public void jellyBeanScannerFansOutLeScanResults() {
        JellyBeanScanner scanner = JellyBeanScanner.getInstance();
        scanner.clearListeners();
        Recorder listener = new Recorder();
        scanner.registerListener(listener);
        scanner.startScan();
        sensor.advertise();
        assertEquals(asList(MAC + " -60 true"), listener.seen);
        scanner.stopScan();
        // stopScan removes the LE callback from the adapter.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        scanner.clearListeners();
    }
}
