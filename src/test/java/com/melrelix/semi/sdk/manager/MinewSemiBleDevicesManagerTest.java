/*
 * Robolectric tests of MinewSemiBleDevicesManager against SemiSensorStandIn sensors. They cover
 * scanning, connecting, reading the firmware version, transportData replies and timeouts, and the
 * notification listener, all on the main looper whose clock idle() advances. setUp prepares the
 * phone, clears the device cache, creates one sensor and initialises the manager. The connection
 * listener it sets records "mac state" strings and asserts that it runs on the main thread.
 * tearDown releases the manager and clears the BLE singletons, which outlive a test. connect()
 * caches the device, connects, waits past completion and forgets those states, so tests see only
 * what follows.
 */
package com.melrelix.semi.sdk.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.cache.DeviceCacheManager;
import com.melrelix.sdk.ble.base.cache.GattCacheManager;
import com.melrelix.sdk.ble.base.connect.BaseBleManager;
import com.melrelix.sdk.ble.base.scan.OnScanResultListener;
import com.melrelix.semi.sdk.interfaces.OnTransportListener;
import com.melrelix.semi.sdk.stub.SemiSensorStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MinewSemiBleDevicesManagerTest {
    private static final String MAC = "C3:00:00:00:00:01";
    /**
     * One shared singleton; the same object serves every test.
     */
    private final MinewSemiBleDevicesManager manager = MinewSemiBleDevicesManager.getInstance();
    private final List<String> states = new ArrayList<>();
    private final List<String> results = new ArrayList<>();
    private SemiSensorStandIn sensor;

    @Before
    public void setUp() {
        SemiSensorStandIn.preparePhone();
        DeviceCacheManager.getInstance().clear();
        sensor = new SemiSensorStandIn(MAC, -55, "v7.1.3.A");
        manager.initialize(RuntimeEnvironment.getApplication());
        manager.setConnectionStateListener((mac, state) -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            states.add(mac + " " + state);
        });
    }

    @After
    public void tearDown() {
        manager.release();
        BaseBleManager.getInstance().clear();
        GattCacheManager.getInstance().clear();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private OnTransportListener recordResult() {
        // A null reply is recorded as null, any other reply as a String built with the platform
        // charset.
        return new OnTransportListener(data -> results.add(data == null ? null : new String(data)));
    }

    private void connect() {
        // The device must be in DeviceCacheManager first; connectRefusesAnEmptyOrUnknownMac shows
        // that an uncached MAC produces no state at all.
        DeviceCacheManager.getInstance().putDevice(MAC, new MinewDevice(MAC, "BLE", "FFE1"));
        manager.connect(MAC, "");
        // Completion comes about a second after notifications are on, so 1.2 s passes
        // CONNECT_COMPLETE.
        idle(1200);
        states.clear();
    }

    @Test
    public void scansConnectsReadsTheFirmwareVersionAndDisconnects() {
        List<List<MinewDevice>> pushes = new ArrayList<>();
        manager.startScan(new OnScanResultListener() {
            @Override
            public void onScanResult(List<MinewDevice> list) {
                pushes.add(list);
            }

            @Override
            public void onStopScanResult(List<MinewDevice> list) {
            }
        });
        // Lets the scan start before the sensor begins advertising.
        idle(0);
        sensor.advertise();
        idle(1000);
        assertTrue(manager.isScanning());
        MinewDevice found = pushes.get(0).get(0);
        assertEquals(asList(MAC, -55, "FFE1"), asList(found.getBleMacAddress(), found.getRssi(), found.getProductId()));
        manager.stopScan();
        assertFalse(manager.isScanning());
        sensor.stopAdvertising();

        manager.connect(MAC, "");
        idle(1200);
        assertEquals(asList(MAC + " CONNECTING", MAC + " CONNECT_COMPLETE"), states);
        manager.getFirmwareInfo(MAC, (ok, info) -> results.add(ok + " " + info.getFirmwareVersion()));
        idle(0);
        assertEquals(Collections.singletonList("true v7.1.3.A"), results);
        // getFirmwareInfo sends "TTM:VER?" as its only command.
        assertEquals(Collections.singletonList("TTM:VER?"), sensor.getReceivedCommands());

        manager.disConnect(MAC);
        idle(0);
        // Index 2 follows CONNECTING and CONNECT_COMPLETE.
        assertEquals(MAC + " DISCONNECTED", states.get(2));
        assertTrue(shadowOf(sensor.getGatt()).isClosed());
        manager.release();
        // release also empties the device cache.
        assertEquals(0, DeviceCacheManager.getInstance().getDeviceCount());
    }

    @Test
    public void aDisconnectWithinTheSecondBeforeCompletionLeavesItDisconnected() {
        DeviceCacheManager.getInstance().putDevice(MAC, new MinewDevice(MAC, "BLE", "FFE1"));
        manager.connect(MAC, "");
        idle(500);   // notifications are on; completion follows a second later
        sensor.dropConnection();
        idle(2000);
        // The drop comes before completion, so CONNECT_COMPLETE never follows.
        assertEquals(asList(MAC + " CONNECTING", MAC + " DISCONNECTED"), states);
    }

    @Test
    public void transportDataTakesTheReplyOnlyFromItsOwnDevice() {
        String other = "C3:00:00:00:00:02";
        SemiSensorStandIn neighbour = new SemiSensorStandIn(other, -60, "v7.1.3.A");
        DeviceCacheManager.getInstance().putDevice(other, new MinewDevice(other, "BLE", "FFE1"));
        manager.connect(other, "");
        idle(1200);
        connect();
        sensor.setSilent(true);
        manager.transportData(MAC, "TTM:VER?".getBytes(), recordResult(), 0);
        // A reply from the other connected device is ignored.
        neighbour.sendNotification("v7.0.0");
        idle(0);
        assertTrue(results.isEmpty());
        sensor.sendNotification("v7.1.2");
        idle(0);
        assertEquals(Collections.singletonList("v7.1.2"), results);
    }

    @Test
    public void connectRefusesAnEmptyOrUnknownMac() {
        manager.connect("", "");
        manager.connect("C3:00:00:00:00:99", "");
        // 31 s is past the 30 s connect timeout, so even a late DISCONNECTED would have shown by
        // now.
        idle(31000);
        assertTrue(states.isEmpty());
        assertEquals(0, GattCacheManager.getInstance().getGattCount());
    }

    @Test
    public void connectReportsDisconnectedAfter30sWhenTheDeviceNeverAnswers() {
        String absent = "C3:00:00:00:00:02";
        DeviceCacheManager.getInstance().putDevice(absent, new MinewDevice(absent, "BLE", "FFE1"));
        manager.connect(absent, "");
        idle(29999);
        assertEquals(Collections.singletonList(absent + " CONNECTING"), states);
        // The timeout fires at exactly 30000 ms: nothing at 29999 ms, DISCONNECTED one millisecond
        // later.
        idle(1);
        assertEquals(asList(absent + " CONNECTING", absent + " DISCONNECTED"), states);
        assertFalse(GattCacheManager.getInstance().containsGatt(absent));
    }

    @Test
    public void connectWithBluetoothOffEndsDisconnectedInsteadOfCrashing() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DeviceCacheManager.getInstance().putDevice(MAC, new MinewDevice(MAC, "BLE", "FFE1"));
        manager.connect(MAC, "");
        idle(30000);
        assertEquals(asList(MAC + " CONNECTING", MAC + " DISCONNECTED"), states);
    }

    @Test
    public void transportDataGivesNullAtOnceForAnEmptyMacOrEmptyData() {
        // Both calls report null synchronously, before any looper run.
        manager.transportData("", "TTM:VER?".getBytes(), recordResult());
        manager.transportData(MAC, new byte[0], recordResult());
        assertEquals(asList(null, null), results);
    }

    @Test
    public void transportDataDeliversOnlyTheFirstOfReplyAndTimeout() {
        connect();
        manager.transportData(MAC, "TTM:DFU".getBytes(), recordResult(), 3000);
        // The sensor answers "TTM:DFU" with "TTM:OK"; after 5 s, which is past the 3 s timeout,
        // there is still only one result.
        idle(5000);
        sensor.setSilent(true);
        manager.transportData(MAC, "TTM:VER?".getBytes(), recordResult(), 3000);
        // One millisecond short of the 3000 ms timeout, nothing new has arrived.
        idle(2999);
        assertEquals(Collections.singletonList("TTM:OK"), results);
        idle(1);
        sensor.sendNotification("late");
        idle(0);
        // The timeout delivered null, and the "late" reply that followed was dropped.
        assertEquals(asList("TTM:OK", null), results);
    }

    @Test
    public void transportDataWithoutTimeoutWaitsForTheReply() {
        connect();
        sensor.setSilent(true);
        manager.transportData(MAC, "TTM:VER?".getBytes(), recordResult(), 0);
        // A timeout of 0 means no timeout: ten minutes pass with no result.
        idle(600_000);
        assertTrue(results.isEmpty());
        sensor.sendNotification("v7.1.2");
        idle(0);
        assertEquals(Collections.singletonList("v7.1.2"), results);
    }

    @Test
    public void getFirmwareInfoFailsWhenTheDeviceStaysSilent() {
        connect();
        sensor.setSilent(true);
        manager.getFirmwareInfo(MAC, (ok, info) -> results.add(ok + " " + info));
        idle(3000);
        // Silence makes getFirmwareInfo report false with null info within 3 s.
        assertEquals(Collections.singletonList("false null"), results);
    }

    @Test
    public void receivedDataListenerGetsNotificationsOnTheMainThread() {
        connect();
        manager.setReceivedDataListener((mac, data) -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(mac + " " + new String(data));
        });
        sensor.sendNotification("hello");
        idle(0);
        assertEquals(Collections.singletonList(MAC + " hello"), results);
    }

    @Test
    public void releaseWhileANotificationIsPostedDoesNotCrash() {
        connect();
        manager.setReceivedDataListener((mac, data) -> results.add(new String(data)));
        sensor.sendNotification("x");
        // Runs only the next queued task, so release happens while later posted work may still be
        // waiting; "x" is still delivered exactly once.
        shadowOf(Looper.getMainLooper()).runOneTask();
        manager.release();
        idle(0);
        assertEquals(Collections.singletonList("x"), results);
    }
}
