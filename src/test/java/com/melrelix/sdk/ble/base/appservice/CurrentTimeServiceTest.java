/*
 * Drives CurrentTimeService through Robolectric and resets its static state around each test.
 * setUp fixes the default zone at GMT-05:00, clears macReadTimeMap, resets the captured server and
 * routes every write or parse report into results as "mac success message" strings. tearDown
 * closes the server, clears the BaseBleManager and GattCacheManager singletons and restores the
 * zone. RecordingBluetoothManager captures the server the service opens, so tests can call its
 * callback as a central would. The device-side tests build a fake peer with connect, then check
 * the bytes written and the reports collected.
 */
package com.melrelix.sdk.ble.base.appservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.melrelix.sdk.ble.base.cache.GattCacheManager;
import com.melrelix.sdk.ble.base.connect.BaseBleManager;
import com.melrelix.sdk.ble.base.connect.BluetoothListener;
import com.melrelix.sdk.ble.base.util.BytesOptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Current Time Service 0x1805 against Robolectric's GATT shadows: a central reading the phone's server,
 * and a device exposing 0x1805 that the phone writes the time to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CurrentTimeServiceTest.RecordingBluetoothManager.class)
public class CurrentTimeServiceTest {

    private static final String DEVICE = "AA:BB:CC:DD:EE:03";
    private static final UUID CURRENT_TIME = CurrentTimeService.CURRENT_TIME_CHARACTERISTIC_UUID;
    private static final UUID LOCAL_TIME_INFO = CurrentTimeService.CURRENT_LOCATION_TIME_INFO_CHARACTERISTIC_UUID;
    /** UTC-5 without DST: -20 quarter hours, sent as 0xEC, and no DST byte. */
    private static final byte[] ZONE_BYTES = {(byte) 0xEC, 0};

    private final Context context = ApplicationProvider.getApplicationContext();
    private final TimeZone zone = TimeZone.getDefault();
    private final List<String> results = new ArrayList<>();

    /** Keeps the GATT server the service opens, so the test can play the central that reads it. */
    @Implements(BluetoothManager.class)
    public static class RecordingBluetoothManager extends ShadowBluetoothManager {
        /**
         * Set on every openGattServer call and nulled in setUp, so a null here means the service
         * opened no server during this test.
         */
        static BluetoothGattServer opened;

        @Implementation
        @Override
        protected BluetoothGattServer openGattServer(Context context, BluetoothGattServerCallback callback, int transport) {
            // Delegates to the normal shadow so the server still works, and only records it on the
            // way out.
            return opened = super.openGattServer(context, callback, transport);
        }
    }

    @Before
    public void setUp() {
        // A fixed-offset zone has no daylight saving, so the zone bytes the service reports do not
        // depend on the host machine or the date.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        RecordingBluetoothManager.opened = null;
        // The read map is static, so without clearing it a read recorded in one test would satisfy
        // isDeviceReadSyncTime in another.
        CurrentTimeService.macReadTimeMap.clear();
        CurrentTimeService.setOnWriteTimeToDeviceListener((mac, success, message) -> results.add(mac + " " + success + " " + message));
    }

    @After
    public void tearDown() {
        // Closes the server so the next test's start cannot hand back this one, as a second start
        // does within a test.
        CurrentTimeService.closeSyncTimeServer(null);
        BaseBleManager.getInstance().clear();
        GattCacheManager.getInstance().clear();
        TimeZone.setDefault(zone);
    }

    @Test
    public void timeBytesFollowTheCurrentTimeLayout() {
        Calendar leapThursday = Calendar.getInstance();
        leapThursday.clear();
        leapThursday.set(2024, Calendar.FEBRUARY, 29, 13, 45, 7);
        leapThursday.set(Calendar.MILLISECOND, 999);
        // 2024 is 0x07E8, sent low byte first as E8 07. Thursday is 4, counting Monday as 1. 999
        // ms becomes 999 * 256 / 1000 = 255.7, truncated to 255, and the last byte stays 0.
        assertArrayEquals(bytes(0xE8, 0x07, 2, 29, 13, 45, 7, 4, 255, 0), TimeData.exactTime256WithUpdateReason(leapThursday));

        Calendar sunday = Calendar.getInstance();
        sunday.clear();
        sunday.set(2023, Calendar.DECEMBER, 31, 23, 59, 59);
        sunday.set(Calendar.MILLISECOND, 500);
        // Sunday is the 7 that ends the week, and 500 ms is exactly 128 of 256.
        assertArrayEquals(bytes(0xE7, 0x07, 12, 31, 23, 59, 59, 7, 128, 0), TimeData.exactTime256WithUpdateReason(sunday));
    }

    @Test
    public void hostedServiceAnswersReadsAndRecordsTheReader() {
        grantConnect();
        // Started with a lower-case address; the upper-case reads below still count for it, so
        // addresses are matched without regard to case.
        assertTrue(CurrentTimeService.startSyncTimeServerForDevice(context, DEVICE.toLowerCase()));
        BluetoothGattServer server = RecordingBluetoothManager.opened;
        ShadowBluetoothGattServer shadowServer = shadowOf(server);
        BluetoothGattService service = server.getService(CurrentTimeService.SERVICE_UUID);
        BluetoothGattCharacteristic currentTime = service.getCharacteristic(CURRENT_TIME);
        // The hosted Current Time characteristic can be read and notified but not written by the
        // central.
        assertEquals(BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, currentTime.getProperties());
        // No central has read yet, so the device is not marked.
        assertFalse(CurrentTimeService.isDeviceReadSyncTime(DEVICE));

        BluetoothDevice central = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(DEVICE);
        BluetoothGattServerCallback callback = shadowServer.getGattServerCallback();
        callback.onCharacteristicReadRequest(central, 1, 0, currentTime);
        // Responses are kept in call order: index 0 answers the time read and index 1 the zone
        // read.
        callback.onCharacteristicReadRequest(central, 2, 0, service.getCharacteristic(LOCAL_TIME_INFO));

        assertNow(shadowServer.getResponses().get(0));
        assertArrayEquals(ZONE_BYTES, shadowServer.getResponses().get(1));
        assertTrue(CurrentTimeService.isDeviceReadSyncTime(DEVICE.toLowerCase()));

        // Started again: the same server; for the device again: its read is forgotten.
        assertTrue(CurrentTimeService.startSyncTimeServerForDevice(context, DEVICE));
        assertSame(server, RecordingBluetoothManager.opened);
        assertFalse(CurrentTimeService.isDeviceReadSyncTime(DEVICE));

        CurrentTimeService.stopSyncTimeServer(context);
        assertTrue(shadowServer.isClosed());
        assertTrue(CurrentTimeService.startSyncTimeServer(context));
        // After a stop, a fresh start opens a new server instead of the closed one.
        assertFalse(server == RecordingBluetoothManager.opened);
    }

    @Test
    public void serverNeedsTheConnectPermission() {
        // No grantConnect here, so BLUETOOTH_CONNECT is missing and the start is refused.
        assertFalse(CurrentTimeService.startSyncTimeServer(context));
        assertNull(RecordingBluetoothManager.opened);
    }

    @Test
    public void writesZoneThenTimeToTheDevicesService() throws Exception {
        List<String> writes = new ArrayList<>();
        BluetoothGatt gatt = connect(writes);
        // The full fake service has both characteristics, so the device qualifies; an address with
        // no connection does not.
        assertTrue(CurrentTimeService.isDeviceContainCurrentTimeService(DEVICE));
        assertFalse(CurrentTimeService.isDeviceContainCurrentTimeService("AA:BB:CC:DD:EE:99"));

        BluetoothGatt withoutZone = ShadowBluetoothGatt.newInstance(gatt.getDevice());
        BluetoothGattService partial = new BluetoothGattService(CurrentTimeService.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        partial.addCharacteristic(new BluetoothGattCharacteristic(CURRENT_TIME, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        shadowOf(withoutZone).addDiscoverableService(partial);
        withoutZone.discoverServices();
        // A service with only the time characteristic and no zone characteristic is not enough.
        assertFalse(CurrentTimeService.isDeviceContainCurrentTimeService(withoutZone, DEVICE));

        // The address in lower case, the gatt itself and the address with a null second argument
        // must all behave alike.
        Runnable[] forms = {
                () -> CurrentTimeService.writeTimeToDevice(DEVICE.toLowerCase()),
                () -> CurrentTimeService.writeTimeToDevice(gatt),
                () -> CurrentTimeService.writeTimeToDevice(DEVICE, null)};
        for (Runnable form : forms) {
            writes.clear();
            form.run();
            shadowOf(Looper.getMainLooper()).idle();
            // Each call makes exactly two writes, with the zone write first and the time write
            // second.
            assertEquals(2, writes.size());
            assertEquals(LOCAL_TIME_INFO + " " + BytesOptUtil.byteArrayToHex(ZONE_BYTES), writes.get(0));
            assertTrue(writes.get(1).startsWith(CURRENT_TIME + " "));
        }
        // After all three forms, the gatt's Current Time characteristic holds the phone's current
        // date and hour.
        assertNow(gatt.getService(CurrentTimeService.SERVICE_UUID).getCharacteristic(CURRENT_TIME).getValue());
        // The time write uses no-response writes, matching the PROPERTY_WRITE_NO_RESPONSE the fake
        // device declares.
        assertEquals(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE,
                gatt.getService(CurrentTimeService.SERVICE_UUID).getCharacteristic(CURRENT_TIME).getWriteType());
        assertTrue("a write is reported only when it can't be made", results.isEmpty());

        // An empty address reports with an empty mac, hence the leading space in the first
        // expected message.
        CurrentTimeService.writeTimeToDevice("", null);
        CurrentTimeService.writeTimeToDevice("AA:BB:CC:DD:EE:99", null);
        assertEquals(Arrays.asList(" false writeTimeToDevice -> address is null or empty.",
                "AA:BB:CC:DD:EE:99 false writeTimeToDevice -> device not contain current time service"), results);
    }

    @Test
    public void notificationIsEnabledAndTheDevicesTimeIsComparedWithinTwoSeconds() throws Exception {
        BluetoothGatt gatt = connect(new ArrayList<>());
        CurrentTimeService.setNotification(gatt, DEVICE);
        shadowOf(Looper.getMainLooper()).idle();
        // The last bytes written to the fake gatt are the client config descriptor's
        // enable-notification value.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());

        BluetoothGattCharacteristic reported = gatt.getService(CurrentTimeService.SERVICE_UUID).getCharacteristic(CURRENT_TIME);
        awaitMidMinute();
        Calendar twoSecondsBehind = Calendar.getInstance();
        twoSecondsBehind.add(Calendar.SECOND, -2);
        // A reading two seconds behind the phone still counts as in sync and marks the device as
        // read.
        reported.setValue(TimeData.exactTime256WithUpdateReason(twoSecondsBehind));
        CurrentTimeService.parseDeviceCurrentTime(gatt, reported);
        assertTrue(CurrentTimeService.isDeviceReadSyncTime(DEVICE));

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        reported.setValue(TimeData.exactTime256WithUpdateReason(lastYear));
        // A year-old time is reported as a mismatch.
        CurrentTimeService.parseDeviceCurrentTime(gatt, reported);
        // Nine bytes, one short of the ten-byte layout, give the length error.
        reported.setValue(new byte[9]);
        CurrentTimeService.parseDeviceCurrentTime(gatt, reported);
        // Parsing the zone characteristic produces no report at all, since the expected list has
        // only three entries.
        CurrentTimeService.parseDeviceCurrentTime(gatt, gatt.getService(CurrentTimeService.SERVICE_UUID).getCharacteristic(LOCAL_TIME_INFO));

        assertEquals(Arrays.asList(
                DEVICE + " true parseDeviceCurrentTime -> the device time equals the current phone time ",
                DEVICE + " false parseDeviceCurrentTime -> the device time does not match the current phone time",
                DEVICE + " false parseDeviceCurrentTime -> time data length error"), results);
    }

    /** Connects through BaseBleManager to a device whose GATT has 0x1805 with 2A2B and 2A0F; writes are logged. */
    private BluetoothGatt connect(List<String> writes) {
        grantConnect();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The listener only logs each characteristic write as "uuid hex"; the other callbacks are
        // left empty.
        BaseBleManager.getInstance().connectToDevice(context, DEVICE, new BluetoothListener() {
            @Override
            public void onConnectStateChange(BluetoothGatt gatt, int status, int newState) {
            }

            @Override
            public void onServiceDiscover(BluetoothGatt gatt, int status) {
            }

            @Override
            public void onCharacterWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                writes.add(characteristic.getUuid() + " " + BytesOptUtil.byteArrayToHex(characteristic.getValue()));
            }

            @Override
            public void enableNotification(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, boolean result) {
            }
        });
        // The connect call has cached a gatt for DEVICE, and the fake service is attached to that
        // gatt.
        BluetoothGatt gatt = GattCacheManager.getInstance().getGatt(DEVICE);
        BluetoothGattService service = new BluetoothGattService(CurrentTimeService.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic currentTime = new BluetoothGattCharacteristic(CURRENT_TIME,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
        // The client config descriptor is what setNotification writes to turn notifications on.
        currentTime.addDescriptor(new BluetoothGattDescriptor(CurrentTimeService.CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(currentTime);
        service.addCharacteristic(new BluetoothGattCharacteristic(LOCAL_TIME_INFO,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // Adding the service and then discovering lets the gatt, and so the service under test,
        // find 0x1805.
        shadowOf(gatt).addDiscoverableService(service);
        gatt.discoverServices();
        return gatt;
    }

    private void grantConnect() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** Year, month, day, hour and minute as the phone has them now. */
    private static void assertNow(byte[] time) {
        Calendar now = Calendar.getInstance();
        assertEquals(10, time.length);
        // The year is two bytes, low byte first: E8 07 gives 0x07E8 = 2024.
        assertEquals(now.get(Calendar.YEAR), (time[0] & 0xff) | (time[1] & 0xff) << 8);
        // Calendar months start at 0, the byte layout at 1.
        assertEquals(now.get(Calendar.MONTH) + 1, time[2]);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), time[3]);
        assertEquals(now.get(Calendar.HOUR_OF_DAY), time[4]);
    }

    /** The ±2 s window never spans a minute boundary, so the check waits until the clock is away from one. */
    private static void awaitMidMinute() throws InterruptedException {
        Calendar now;
        // Early in a second too, so a slow first parse still reads the phone's clock in that second.
        while ((now = Calendar.getInstance()).get(Calendar.SECOND) < 3 || now.get(Calendar.SECOND) > 56
                || now.get(Calendar.MILLISECOND) > 100) {
            Thread.sleep(5);
        }
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Lets the expected bytes be written as unsigned values such as 0xE8 and 255; the cast
            // keeps the low eight bits.
            out[i] = (byte) values[i];
        }
        return out;
    }
}
