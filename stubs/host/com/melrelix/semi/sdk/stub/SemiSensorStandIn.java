/*
 * Stand-in for the BLE sensor (a device): it advertises service data 0xFFE1, serves service FFF0 with
 * characteristic FFF6 (write + notify, CCCD 0x2902) and answers "TTM:VER?" with its firmware version and
 * "TTM:DFU" with "TTM:OK" by notification. It drives Robolectric's Bluetooth shadows as a device would.
 */
package com.melrelix.semi.sdk.stub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.melrelix.sdk.ble.base.task.MinewExecutors;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class SemiSensorStandIn {
    public static final UUID SERVICE = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000FFF6-0000-1000-8000-00805F9B34FB");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    /** Flags, then AD type 0x16: UUID 0xFFE1 (little-endian) and six payload bytes starting with 00. */
    public static final byte[] SCAN_RECORD = {0x02, 0x01, 0x06,
            0x09, 0x16, (byte) 0xE1, (byte) 0xFF, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05};
    public static final long ADVERTISING_INTERVAL_MS = 200;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final int rssi;
    private final String firmwareVersion;
    private final List<String> commands = new ArrayList<>();
    private final Runnable reporter = this::report;
    private boolean silent;
    private String reply;
    private boolean notifying;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic fff6;

    /** A sensor in range with this MAC (upper case, as the SDK keys devices); it accepts GATT connections. */
    public SemiSensorStandIn(String mac, int rssi, String firmwareVersion) {
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        this.rssi = rssi;
        this.firmwareVersion = firmwareVersion;
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** The phone side: grants BLUETOOTH_SCAN/CONNECT and turns the adapter on. */
    public static void preparePhone() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Waits until the SDK's scan thread (MinewExecutors disk IO, one thread) has handled every report given so far. */
    public static void awaitScanThread() {
        try {
            MinewExecutors.getInstance().getDiskIO().submit(() -> { }).get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts advertising: reported at once and then every ADVERTISING_INTERVAL_MS (main looper time) to
     * running scans whose filters match, and added to Robolectric's LE scanner for scans started later.
     * Each report waits for the SDK's scan thread, so a looper step after it sees the device cached.
     */
    public void advertise() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            shadowOf(scanner).addScanResult(scanResult());
        }
        main.removeCallbacks(reporter);
        report();
    }

    public void stopAdvertising() {
        main.removeCallbacks(reporter);
    }

    /** true: writes get no reply at all. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Answers every command with this text instead; null restores the normal answers. */
    public void setReply(String reply) {
        this.reply = reply;
    }

    /** Sends one notification on FFF6 over the latest link (posted to the main looper, like a device); none before a link. */
    public void sendNotification(String text) {
        if (gatt == null) {
            return;
        }
        byte[] value = text.getBytes(StandardCharsets.UTF_8);
        BluetoothGatt g = gatt;
        BluetoothGattCallback cb = app;
        BluetoothGattCharacteristic ch = fff6;
        main.post(() -> {
            ch.setValue(value);
            cb.onCharacteristicChanged(g, ch, value);
        });
    }

    /** The device drops the link (posted to the main looper). */
    public void dropConnection() {
        if (gatt == null) {
            return;
        }
        BluetoothGatt g = gatt;
        BluetoothGattCallback cb = app;
        main.post(() -> cb.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }

    /** Every text written to FFF6, in order. */
    public List<String> getReceivedCommands() {
        return commands;
    }

    /** The latest GATT connection to this device, or null. */
    public BluetoothGatt getGatt() {
        return gatt;
    }

    private ScanResult scanResult() {
        return new ScanResult(device, ScanRecord.parseFromBytes(SCAN_RECORD), rssi, SystemClock.elapsedRealtimeNanos());
    }

    private void report() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            ScanResult result = scanResult();
            for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(scanner).getActiveScans()) {
                if (scan.scanCallback() != null && matches(scan.scanFilters(), result)) {
                    // Every matching scan gets CALLBACK_TYPE_ALL_MATCHES on each report, whatever
                    // callback type its ScanSettings asked for. Android honours a requested type
                    // such as first match or match lost.
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(device, rssi, SCAN_RECORD);
        }
        awaitScanThread();
        main.postDelayed(reporter, ADVERTISING_INTERVAL_MS);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    /** A new GATT client: expose FFF0/FFF6/0x2902, route its callback through this device, connect. */
    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        ch.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(ch);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(ch);
        BluetoothGattCallback cb = shadow.getGattCallback();
        shadow.setGattCallback(new Link(cb));
        gatt = newGatt;
        app = cb;
        fff6 = ch;
        notifying = false;
        main.post(() -> cb.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private void onWrite(String command) {
        commands.add(command);
        if (silent || !notifying) {
            return;
        }
        String answer = reply != null ? reply
                : "TTM:VER?".equals(command) ? firmwareVersion
                : "TTM:DFU".equals(command) ? "TTM:OK" : null;
        if (answer != null) {
            sendNotification(answer);
        }
    }

    /**
     * The shadow calls this for the app's requests (MTU, discovery, writes); it passes each on to the
     * app's callback and reacts to CCCD and FFF6 writes as the sensor does.
     */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD.equals(descriptor.getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            String command = new String(characteristic.getValue(), StandardCharsets.UTF_8);
            app.onCharacteristicWrite(g, characteristic, status);
            if (CHARACTERISTIC.equals(characteristic.getUuid())) {
                onWrite(command);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorRead(g, descriptor, status);
        }
    }
}
