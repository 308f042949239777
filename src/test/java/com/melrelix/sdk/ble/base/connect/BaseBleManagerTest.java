/*
 * Drives BaseBleManager against a SemiSensorStandIn on Robolectric's Bluetooth shadows. The test
 * runs the main looper by hand, so connect, service discovery, notification setup and queued GATT
 * requests can each be checked at a known moment. Recorder turns the callbacks BaseBleManager
 * forwards into strings in events. It also starts service discovery itself once the link is up.
 * tearDown empties the manager and the GATT cache. Both are singletons, so a link from one test
 * would otherwise survive into the next.
 */
package com.melrelix.sdk.ble.base.connect;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.melrelix.sdk.ble.base.cache.GattCacheManager;
import com.melrelix.semi.sdk.connect.MinewSemiConnectDeviceManager;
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
public class BaseBleManagerTest {
    private static final String MAC = "C3:00:00:00:00:01";
    private final BaseBleManager ble = BaseBleManager.getInstance();
    private final List<String> events = new ArrayList<>();
    private SemiSensorStandIn sensor;

    @Before
    public void setUp() {
        SemiSensorStandIn.preparePhone();
        sensor = new SemiSensorStandIn(MAC, -55, "v7.1.3.A");
    }

    @After
    public void tearDown() {
        ble.clear();
        GattCacheManager.getInstance().clear();
    }

    /**
     * idleFor runs every main-looper task that falls due within the given span and moves the clock
     * by that span. idle(0) runs only tasks that are already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Records what BaseBleManager forwards; discovers services as soon as the link is up. */
    private class Recorder extends BluetoothListener {
        @Override
        public void onConnectStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            }
        }

        @Override
        public void onServiceDiscover(BluetoothGatt gatt, int status) {
            events.add("discovered");
        }

        @Override
        public void onCharacterWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            events.add("write " + new String(characteristic.getValue()));
        }

        @Override
        public void enableNotification(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, boolean result) {
            events.add("notify " + result);
        }
    }

    @Test
    public void connectConfiguresTheLinkThenDiscoversEnablesNotifyAndCompletes() {
        MinewSemiConnectDeviceManager connection = new MinewSemiConnectDeviceManager();
        connection.initialize(RuntimeEnvironment.getApplication());
        connection.setConnectionStateListener((mac, state) -> events.add(state.toString()));
        // The connect uses the lower-case MAC, but the lookup below uses upper case. It still
        // works because GattCacheManager ignores case.
        connection.connect(MAC.toLowerCase(), null);
        idle(0);
        BluetoothGatt gatt = GattCacheManager.getInstance().getGatt(MAC);
        // Before any looper work, the link already has high connection priority and no services
        // have been discovered yet.
        assertEquals(BluetoothGatt.CONNECTION_PRIORITY_HIGH, shadowOf(gatt).getConnectionPriority());
        assertNull(gatt.getService(SemiSensorStandIn.SERVICE));
        // 100 ms of looper time is enough for discovery to finish and for the CCCD write that
        // enables notifications to go out.
        idle(100);
        assertNotNull(gatt.getService(SemiSensorStandIn.SERVICE));
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
        // Completion is reported late. After 0 + 100 + 999 = 1099 ms of looper time only
        // CONNECTING has arrived, and the next millisecond brings CONNECT_COMPLETE.
        idle(999);
        assertEquals(asList("CONNECTING"), events);
        idle(1);
        assertEquals(asList("CONNECTING", "CONNECT_COMPLETE"), events);

        // Disconnecting closes the GATT and removes it from the cache.
        ble.disconnectDevice(MAC);
        assertTrue(shadowOf(gatt).isClosed());
        assertFalse(GattCacheManager.getInstance().containsGatt(MAC));
    }

    @Test
    public void queuedRequestsRunInOrderEachWithItsOwnValueAndAFailedStartDoesNotStall() {
        // Recorder starts discovery when the link comes up, and idle(0) lets that run, so
        // "discovered" is the first event.
        ble.connectToDevice(RuntimeEnvironment.getApplication(), MAC, new Recorder());
        idle(0);
        // All four requests are queued before the looper runs. Each then waits for the callback of
        // the one before it.
        ble.writeCharacteristic(MAC, SemiSensorStandIn.SERVICE, SemiSensorStandIn.CHARACTERISTIC,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, "1".getBytes());
        // FFF6 is not readable: the read fails to start and the queue moves on.
        ble.readCharacteristic(MAC, SemiSensorStandIn.SERVICE, SemiSensorStandIn.CHARACTERISTIC);
        ble.writeDescripter(MAC, SemiSensorStandIn.SERVICE, SemiSensorStandIn.CHARACTERISTIC,
                SemiSensorStandIn.CCCD, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        ble.writeCharacteristic(MAC, SemiSensorStandIn.SERVICE, SemiSensorStandIn.CHARACTERISTIC, "2".getBytes());
        idle(0);
        // The failed read produces no event. "write 2" shows the queue went on past it. Each write
        // carries its own value, not the value set last.
        assertEquals(asList("discovered", "write 1", "notify true", "write 2"), events);
        assertEquals(asList("1", "2"), sensor.getReceivedCommands());
    }

    @Test
    public void removeDeviceTaskDropsTheWaitingRequests() {
        ble.connectToDevice(RuntimeEnvironment.getApplication(), MAC, new Recorder());
        idle(0);
        for (String value : asList("1", "2", "3")) {
            ble.writeCharacteristic(MAC, SemiSensorStandIn.SERVICE, SemiSensorStandIn.CHARACTERISTIC, value.getBytes());
        }
        // Only the first write reaches the sensor. The two queued behind it are dropped along with
        // the device's task.
        ble.removeDeviceTask(MAC);
        idle(0);
        assertEquals(asList("1"), sensor.getReceivedCommands());
    }

    @Test
    public void aConnectionMadeAfterAnOffMainCallerGaveUpIsClosed() throws Exception {
        // connectToDevice is called from a thread that is not the main thread, and the main looper
        // is never run while it waits.
        Thread caller = new Thread(() -> ble.connectToDevice(RuntimeEnvironment.getApplication(), MAC, new Recorder()));
        caller.start();
        caller.join();  // the main looper is not run, so the caller gives up after its 1 s wait
        // The caller has given up and nothing was cached for the device.
        assertFalse(GattCacheManager.getInstance().containsGatt(MAC));
        idle(0);        // the main thread gets to the connect after all
        // When the main looper finally runs the connect, the GATT it produces is closed rather
        // than kept.
        assertTrue(shadowOf(sensor.getGatt()).isClosed());
    }
}
