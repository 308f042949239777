/*
 * Runs the Bluetooth Current Time Service (0x1805) in two roles. As a local GATT server it answers
 * peer reads of Current Time (0x2A2B) and Local Time Information (0x2A0F) with the phone's clock
 * and time zone. As a client it checks a connected device for that service, writes the phone's
 * zone and then its time to it, subscribes to its time notifications and compares the time it
 * reports with the phone's. All state is static and shared: the server handle opened by
 * startSyncTimeServer and closed by stopSyncTimeServer, one service definition built at class
 * load, one listener for every device, and macReadTimeMap of upper-cased addresses.
 */
package com.melrelix.sdk.ble.base.appservice;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.melrelix.sdk.ble.base.cache.GattCacheManager;
import com.melrelix.sdk.ble.base.connect.BaseBleManager;
import com.melrelix.sdk.ble.base.interfaces.OnWriteTimeToDeviceListener;
import com.melrelix.sdk.ble.base.util.BytesOptUtil;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides utilities of the {@link CurrentTimeService} by Bluetooth SIG.
 * It totally supports function , same Function and Print as Service By Server or Client.
 * <p>
 * For Example : If we are Server or Client , support same functions and invoke same method, result is same .
 * writeTimeToDevice can synchronous by server & client.
 * notification can receive of server & client.
 * parseCurrentTime can parse Data of server & client.
 */
public class CurrentTimeService {
    private static final String TAG = "CurrentTimeService";

    //Current Time Service 1805
    public static final UUID SERVICE_UUID = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");

    //Current Time 2A2B
    public static final UUID CURRENT_TIME_CHARACTERISTIC_UUID = UUID.fromString("00002A2B-0000-1000-8000-00805f9b34fb");

    //Local Time Information 2A0F
    public static final UUID CURRENT_LOCATION_TIME_INFO_CHARACTERISTIC_UUID = UUID.fromString("00002A0F-0000-1000-8000-00805f9b34fb");

    //descriptor 2902
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    //Current Time Service 1805
    private static BluetoothGattServer sGattServer = null;

    //Init Gatt Service
    private static BluetoothGattService GATT_SERVICE = new BluetoothGattService(SERVICE_UUID,
            BluetoothGattService.SERVICE_TYPE_PRIMARY);

    //Mac Address & Time
    public static Map<String, Long> macReadTimeMap = new ConcurrentHashMap<>();

    //Listener On Write Time to Device
    public static OnWriteTimeToDeviceListener mOnWriteTimeToDeviceListener;


    static {
        // Builds the service definition once at class load, so GATT_SERVICE already holds both
        // characteristics before any server is opened; startSyncTimeServer adds this same instance
        // to each server it opens.
        buildGattService();
    }

    /**
     * Every member is static, so the class is only ever used through its static methods and never
     * instantiated.
     */
    private CurrentTimeService() {
    }

    /**
     * 功能描述: <br>
     * 〈〉组装自定义GATT负载服务
     *
     */
    private static void buildGattService() {
        /** The current time characteristic */
        BluetoothGattCharacteristic currentTimeCharacteristic = new BluetoothGattCharacteristic(
                CURRENT_TIME_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY
                | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);

        // Each characteristic gets a 0x2902 client configuration descriptor that peers may read
        // and write, and writes to it reach CurrentTimeCallback.onDescriptorWriteRequest. No
        // characteristic is given a stored value here: peer reads arrive at
        // onCharacteristicReadRequest, which builds the value at the moment of the request.
        currentTimeCharacteristic
                .addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                        BluetoothGattDescriptor.PERMISSION_READ
                                | BluetoothGattDescriptor.PERMISSION_WRITE));

        /** Local time characteristic */
        BluetoothGattCharacteristic localTimeInfo = new BluetoothGattCharacteristic(
                CURRENT_LOCATION_TIME_INFO_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);

        localTimeInfo.addDescriptor(new BluetoothGattDescriptor(
                CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_READ
                | BluetoothGattDescriptor.PERMISSION_WRITE));

        // addCharacteristic changes whatever instance GATT_SERVICE currently refers to, so calling
        // this method again on the same instance would add the pair a second time;
        // startSyncTimeServer therefore assigns a new service object before it calls this again.
        GATT_SERVICE.addCharacteristic(currentTimeCharacteristic);
        GATT_SERVICE.addCharacteristic(localTimeInfo);
    }

    /**
     * 功能描述: <br>
     * 〈〉获取当前时间的时区信息
     *
     */
    private static byte[] getTimeZoneDataBytes() {

        // Encodes the default time zone as two bytes in 15-minute units: byte 0 is the raw
        // (standard) offset, and byte 1 is the daylight saving amount when daylight time is in
        // effect right now, otherwise 0. For UTC+8 with no daylight time, 28,800,000 ms / 900,000
        // = 32, giving 0x20 0x00.
        TimeZone tz = TimeZone.getDefault();
        //是否启用了夏令时
        boolean saving = tz.inDaylightTime(new Date());
        //偏移量单位(MillSecond)
        int off = tz.getRawOffset();
        // Computed whether or not daylight time applies, but used only when saving is true; a
        // one-hour saving gives 3,600,000 / 900,000 = 4.
        int dt = tz.getDSTSavings() / (1000 * 60 * 15);
        //数据格式(以15分钟为单位)
        off = off / (1000 * 60 * 15);
        byte[] datas = new byte[2];
        // Integer division truncates toward zero and the cast keeps the low eight bits, so a
        // western zone stays negative in two's complement: UTC-5 gives -18,000,000 / 900,000 =
        // -20, sent as 0xEC.
        datas[0] = (byte) (off);
        if (saving) {
            datas[1] = (byte) (dt);
        } else {
            datas[1] = (byte) (0);
        }
        MinewLogUtil.d(TAG, TAG + " -> getTimeZoneDataBytes datas == " + BytesOptUtil.byteArrayToHex(datas));
        return datas;
    }

    /**
     * 从Mac Address & Time Map 中移除该设备
     *
     * @param macAddress 设备的mac地址
     */
    public static void removeCurrentDeviceSyncTimeInMap(String macAddress) {

        // An empty address is only logged here; the second check below then skips all work, so
        // nothing is removed from the map.
        if (TextUtils.isEmpty(macAddress)) {

            MinewLogUtil.d(TAG, TAG + " -> removeCurrentDeviceSyncTimeInMap mac is null");
        }

        if (!TextUtils.isEmpty(macAddress)) {
            // The server state is logged for diagnosis only; removal does not depend on whether
            // the server is running.
            if (sGattServer == null) {
                MinewLogUtil.d(TAG, TAG + " -> removeCurrentDeviceSyncTimeInMap sGattServer == null");
            } else {
                MinewLogUtil.d(TAG, TAG + " -> removeCurrentDeviceSyncTimeInMap sGattServer == " + sGattServer.hashCode());
            }

            // Every put in this class stores the address upper-cased, so the key is normalised the
            // same way here; a lower-case address passed straight to remove would not match.
            macAddress = macAddress.toUpperCase();

            // The map field is public and non-final, so it is recreated when it has been set to
            // null instead of throwing; the same guard appears before each later access.
            if (macReadTimeMap == null) {
                macReadTimeMap = new ConcurrentHashMap<>();
            }
            macReadTimeMap.remove(macAddress);
            MinewLogUtil.d(TAG, TAG + " -> removeCurrentDeviceSyncTimeInMap macReadTimeMap remove " + macAddress + " macReadTimeMap " + macReadTimeMap);
        }
    }

    /**
     * 开启CurrentTimeService 1805
     *
     * @param context 上下文
     * @return true 表示开启成功    false 表示开启失败
     */
    public static boolean startSyncTimeServer(@NonNull Context context) {

        // The class lock serialises starts and also the server's read-request handler, so a read
        // request cannot be handled between openGattServer returning and setGattServer handing the
        // callback its server.
        synchronized (CurrentTimeService.class) {
            try {
                if (context != null) {
                    // From API 31 (Build.VERSION_CODES.S) the BLUETOOTH_CONNECT runtime permission
                    // is needed for the server calls; without it the method returns false before
                    // touching the server.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            MinewLogUtil.d(TAG, TAG + " -> startSyncTimeServer Miss Permission Manifest.permission.BLUETOOTH_CONNECT when startServer");
                            return false;
                        }
                    }


                    // Starting is idempotent: when a server is already open it is kept and true is
                    // returned, so repeated calls never open a second server.
                    if (sGattServer == null) {
                        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

                        // A fresh callback is made for each server. It cannot receive the server
                        // in its constructor because the server exists only after openGattServer
                        // returns, hence the setter call right after it.
                        CurrentTimeCallback callback = new CurrentTimeCallback();

                        sGattServer = manager.openGattServer(context, callback);

                        callback.setGattServer(sGattServer);

                        // When openGattServer yields null the static field stays null, so a later
                        // call attempts the open again rather than reporting an already started
                        // server.
                        if (sGattServer == null) {
                            MinewLogUtil.d(TAG, TAG + " -> startSyncTimeServer Unable to start GATT server,OpenGattServer fail by manager.");
                            return false;
                        }

                        // buildGattService adds the characteristics to whatever GATT_SERVICE
                        // refers to, so the new service object is assigned first.
                        if (GATT_SERVICE == null) {
                            GATT_SERVICE = new BluetoothGattService(SERVICE_UUID,
                                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
                            buildGattService();
                        }

                        // The return value of addService is not checked and onServiceAdded is not
                        // overridden, so true here means the service was submitted, not confirmed.
                        sGattServer.addService(GATT_SERVICE);

                        MinewLogUtil.d(TAG, TAG + " -> startSyncTimeServer Add CTS server == " + sGattServer);

                        return true;
                    } else {
                        MinewLogUtil.d(TAG, TAG + " -> startSyncTimeServer Already started == " + sGattServer);
                        return true;
                    }
                } else {
                    MinewLogUtil.d(TAG, TAG + " -> startSyncTimeServer context is null");
                    return false;
                }
            } catch (Exception e) {
                // Any exception, such as a SecurityException from a Bluetooth call, is logged and
                // falls through to the final return false.
                MinewLogUtil.d(TAG, e.getMessage());
            }
        }

        return false;
    }


    /**
     * 针对某台设备开启CurrentTimeService 1805
     *
     * @param context 上下文
     * @return true 表示开启成功    false 表示开启失败
     */
    public static boolean startSyncTimeServerForDevice(@NonNull Context context, @NonNull String macAddress) {

        // An empty address is only logged: the map is then left alone but the server is still
        // started. A null context is the only input that returns false before the start is
        // attempted.
        if (TextUtils.isEmpty(macAddress)) {
            MinewLogUtil.d(TAG, TAG + " -> startSyncTimeServiceForDevice mac is null");

        }

        if (context == null) {
            MinewLogUtil.d(TAG, TAG + " -> startSyncTimeServiceForDevice context is null");
            return false;
        }

        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase();

            if (macReadTimeMap == null) {
                macReadTimeMap = new ConcurrentHashMap<>();
            }
            // Dropping this device's entry makes isDeviceReadSyncTime answer false for it until
            // the device reads from the server again or parseDeviceCurrentTime confirms its time,
            // so an entry left from an earlier session does not count.
            macReadTimeMap.remove(macAddress);
            MinewLogUtil.d(TAG, TAG + " -> startSyncTimeServiceForDevice macReadTimeMap remove " + macAddress + " macReadTimeMap " + macReadTimeMap);
        }

        // Returns whatever startSyncTimeServer returns, including true when the server was already
        // running.
        return startSyncTimeServer(context);
    }

    /**
     * 未带参数的停止服务的方法本身就是错误的
     *
     */
    @Deprecated
    public static void stopSyncTimeServer() {
        // Closes without any permission check; stopSyncTimeServer(Context) is the variant that
        // checks BLUETOOTH_CONNECT first.
        try {
            //停止当前服务
            if (sGattServer != null) {
                MinewLogUtil.d(TAG, TAG + " -> stopSyncTimeServer sGattServer close start == " + sGattServer);
                sGattServer.close();
                // Clearing the field lets the next startSyncTimeServer open a fresh server instead
                // of returning true for the closed one. Stopping never clears macReadTimeMap.
                sGattServer = null;
                MinewLogUtil.d(TAG, TAG + " -> stopSyncTimeServer sGattServer close end");
            } else {
                MinewLogUtil.d(TAG, TAG + " -> stopSyncTimeServer sGattServer close fail , sGattServer is null");
            }
        } catch (Exception e) {
            MinewLogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * 功能描述: <br>
     * 〈〉关闭CurrentTimeService服务（Android 12及以上需要BLUETOOTH_CONNECT权限）
     *
     */
    public static void stopSyncTimeServer(Context context) {
        try {
            // A null context skips the permission check and still closes the server. With a
            // context on API 31 or later and no BLUETOOTH_CONNECT, the method returns and leaves
            // the server open.
            if (context != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        MinewLogUtil.d(TAG, TAG + " -> stopSyncTimeServer Miss Permission Manifest.permission.BLUETOOTH_CONNECT when startServer");
                        return;
                    }
                }
            }
            //停止当前服务
            if (sGattServer != null) {
                MinewLogUtil.d(TAG, TAG + " -> stopSyncTimeServer sGattServer close start == " + sGattServer);
                sGattServer.close();
                sGattServer = null;
                MinewLogUtil.d(TAG, TAG + " -> stopSyncTimeServer sGattServer close end == " + sGattServer);
            } else {
                MinewLogUtil.d(TAG, TAG + " -> stopSyncTimeServer sGattServer close fail , sGattServer is null");
            }
        } catch (Exception e) {
            MinewLogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * 关闭该服务
     */
    public static void closeSyncTimeServer(Context context) {
        try {
            // Behaves exactly like stopSyncTimeServer(Context), including leaving the server open
            // when the permission is missing.
            stopSyncTimeServer(context);
        } catch (Exception e) {
            MinewLogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * 判断是否设备读取取该设备上的时间
     *
     * @param macAddress 设备的mac地址
     */
    public static boolean isDeviceReadSyncTime(String macAddress) {
        MinewLogUtil.d(TAG, TAG + " -> isDeviceReadSyncTime");
        // Returns true only when the upper-cased address is a key of macReadTimeMap. The stored
        // timestamp is never compared, so an entry counts until removeCurrentDeviceSyncTimeInMap
        // or startSyncTimeServerForDevice drops it.
        boolean canReadSyncTime = false;
        if (TextUtils.isEmpty(macAddress) || macReadTimeMap == null || macReadTimeMap.isEmpty()) {

            if (TextUtils.isEmpty(macAddress)) {
                MinewLogUtil.d(TAG, TAG + " -> isDeviceReadSyncTime mac is null");
            }

            if (macReadTimeMap == null) {
                MinewLogUtil.d(TAG, TAG + " -> isDeviceReadSyncTime macReadTimeMap is null");
            } else if (macReadTimeMap.isEmpty()) {
                MinewLogUtil.d(TAG, TAG + " -> isDeviceReadSyncTime macReadTimeMap isEmpty");
            }

            canReadSyncTime = false;
        } else {
            macAddress = macAddress.toUpperCase();
            // The loop only logs each entry; the answer comes from containsKey below.
            for (Map.Entry<String, Long> entry : macReadTimeMap.entrySet()) {
                String keepMac = entry.getKey();
                Long keepTime = entry.getValue();

                MinewLogUtil.d(TAG, TAG + " -> isDeviceReadSyncTime currentMacAddress == " + macAddress + " keepMac == " + keepMac + " Time == " + keepTime + " macReadTimeMap = " + macReadTimeMap);
            }

            canReadSyncTime = macReadTimeMap.containsKey(macAddress);
        }

        MinewLogUtil.d(TAG, TAG + " -> isDeviceReadSyncTime result == " + canReadSyncTime);
        return canReadSyncTime;
    }


    /**
     * Callback for writing time to devices.
     *
     * @param listener the listener
     */
    public static void setOnWriteTimeToDeviceListener(@NonNull OnWriteTimeToDeviceListener listener) {
        // A single static listener serves every device and every call. Setting it replaces the
        // previous one, and nothing in this class clears it.
        mOnWriteTimeToDeviceListener = listener;
    }


    ////////////////////////////////// Function : Current Time Service ////////////////////////////////
    /////////////////////////////////// Support For Client ////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////
    public static boolean isDeviceContainCurrentTimeService(BluetoothGatt gatt, String macAddress) {
        // Reports true only when the gatt's discovered services include 0x1805 holding both 0x2A2B
        // and 0x2A0F; a service holding just one of them counts as absent. macAddress is only
        // logged, and an empty one does not stop the check.
        boolean isDeviceContainCurrentTimeService = false;
        try {
            if (TextUtils.isEmpty(macAddress)) {
                MinewLogUtil.i(TAG, "isDeviceContainCurrentTimeService address = null");
            }

            if (gatt == null) {
                MinewLogUtil.i(TAG, "isDeviceContainCurrentTimeService gatt = null");
                return isDeviceContainCurrentTimeService;
            }
            BluetoothGattService currentTimeBluetoothGattService = gatt
                    .getService(SERVICE_UUID);
            if (currentTimeBluetoothGattService == null) {

                MinewLogUtil.i(TAG, "isDeviceContainCurrentTimeService currentTimeBluetoothGattService = null");

                // When 0x1805 is missing, the discovered service UUIDs are logged, each cut to its
                // first 23 characters, to show what the device offers instead; the result stays
                // false.
                List<BluetoothGattService> services = gatt.getServices();

                if (services == null || services.isEmpty()) {
                    MinewLogUtil.i(TAG, "isDeviceContainCurrentTimeService gatt.getServices() = null");
                } else {
                    for (BluetoothGattService service : services) {
                        if (service.getUuid() != null && !TextUtils.isEmpty(service.getUuid().toString()))
                            if (service.getUuid().toString().length() > 23) {
                                MinewLogUtil.i(TAG, "isDeviceContainCurrentTimeService service uuid = " + service.getUuid().toString().substring(0, 23));
                            } else {
                                MinewLogUtil.i(TAG, "isDeviceContainCurrentTimeService service uuid length <= 23");
                            }
                        else {
                            MinewLogUtil.i(TAG, "isDeviceContainCurrentTimeService service uuid = null");
                        }
                    }
                }
            } else {

                MinewLogUtil.i(TAG, "isDeviceContainCurrentTimeService currentTimeBluetoothGattService = " + currentTimeBluetoothGattService);
                BluetoothGattCharacteristic currentTime = currentTimeBluetoothGattService
                        .getCharacteristic(CURRENT_TIME_CHARACTERISTIC_UUID);
                if (currentTime == null) {

                    MinewLogUtil.i(TAG, "isDeviceContainCurrentTimeService currentTime 2A2B = null");
                    isDeviceContainCurrentTimeService = false;
                    return isDeviceContainCurrentTimeService;
                }

                BluetoothGattCharacteristic localTimeInfo = currentTimeBluetoothGattService
                        .getCharacteristic(CURRENT_LOCATION_TIME_INFO_CHARACTERISTIC_UUID);
                if (localTimeInfo == null) {

                    MinewLogUtil.i(TAG, "isDeviceContainCurrentTimeService localTimeInfo 2A0F = null");
                    isDeviceContainCurrentTimeService = false;
                    return isDeviceContainCurrentTimeService;
                }

                isDeviceContainCurrentTimeService = true;
            }
            MinewLogUtil.d(TAG, "isDeviceContainCurrentTimeService contain = " + isDeviceContainCurrentTimeService);
        } catch (Exception e) {
            MinewLogUtil.e(TAG, "isDeviceContainCurrentTimeService " + e.getMessage());
        }
        return isDeviceContainCurrentTimeService;
    }

    /**
     * Subscribes to Current Time notifications from a connected device in two steps.
     * setCharacteristicNotification enables local delivery for 0x2A2B, and writing
     * ENABLE_NOTIFICATION_VALUE to its 0x2902 descriptor asks the device to send them. Nothing
     * happens unless isDeviceContainCurrentTimeService confirms both characteristics.
     */
    public static void setNotification(BluetoothGatt gatt, String macAddress) {
        try {
            if (TextUtils.isEmpty(macAddress)) {
                MinewLogUtil.i(TAG, "setNotification address = null");
            }

            boolean isDeviceContainCurrentTimeService = isDeviceContainCurrentTimeService(gatt, macAddress);
            if (isDeviceContainCurrentTimeService) {
                BluetoothGattService currentTimeBluetoothGattService = gatt
                        .getService(SERVICE_UUID);
                if (currentTimeBluetoothGattService != null) {
                    BluetoothGattCharacteristic currentTime = currentTimeBluetoothGattService
                            .getCharacteristic(CURRENT_TIME_CHARACTERISTIC_UUID);
                    if (currentTime != null) {

                        // The result is only logged; the descriptor write still follows even when
                        // this returns false.
                        boolean notificationResult = gatt.setCharacteristicNotification(currentTime, true);

                        MinewLogUtil.i(TAG, "setNotification setCharacteristicNotification 2A2B result = " + notificationResult);
                        BluetoothGattDescriptor blueToothGattDescriptor = currentTime.getDescriptor(CLIENT_CONFIG);
                        if (blueToothGattDescriptor == null) {
                            MinewLogUtil.i(TAG, "setNotification descriptors 2902 = null");
                        } else {
                            // setValue changes only the local descriptor object; the write to the
                            // device is requested from BaseBleManager by address.
                            blueToothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            BaseBleManager.getInstance().writeDescripter(macAddress, SERVICE_UUID, CURRENT_TIME_CHARACTERISTIC_UUID, CLIENT_CONFIG, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            MinewLogUtil.d(TAG, "setNotification for CTS Success");
                        }
                    } else {
                        MinewLogUtil.d(TAG, "setNotification currentTime 2A2B = null");
                    }
                } else {
                    MinewLogUtil.d(TAG, "setNotification currentTimeBluetoothGattService = null");
                }
            }
        } catch (Exception e) {
            MinewLogUtil.d(TAG, "setNotification " + e.getMessage());
        }
    }

    /**
     * Checks a Current Time value received from a device against the phone clock and reports the
     * outcome through the shared listener; a match also records the device in macReadTimeMap. A
     * value from any other characteristic is ignored without a callback, while the other failures,
     * including a wrong length or a mismatch, report false.
     */
    public static void parseDeviceCurrentTime(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        try {

            if (characteristic.getUuid() == null || TextUtils.isEmpty(characteristic.getUuid().toString()) || !characteristic.getUuid().toString().equalsIgnoreCase(CURRENT_TIME_CHARACTERISTIC_UUID.toString())) {
                MinewLogUtil.i(TAG, "parseDeviceCurrentTime characteristic.getUuid() != 2A2B");
                return;
            }

            String macAddress;

            if (characteristic == null) {
                MinewLogUtil.i(TAG, "parseDeviceCurrentTime characteristic 2A2B = null");
                onWriteTimeToDeviceResult(null, false, "parseDeviceCurrentTime -> characteristic is null");
                return;
            }

            if (gatt == null) {
                MinewLogUtil.i(TAG, "parseDeviceCurrentTime gatt === null");
                onWriteTimeToDeviceResult(null, false, "parseDeviceCurrentTime -> gatt is null");
                return;
            }

            BluetoothDevice device = gatt.getDevice();

            if (device == null) {

                MinewLogUtil.i(TAG, "parseDeviceCurrentTime device === null");
                onWriteTimeToDeviceResult(null, false, "parseDeviceCurrentTime -> device is null");
                return;
            }

            macAddress = device.getAddress();

            if (TextUtils.isEmpty(macAddress)) {
                MinewLogUtil.i(TAG, "parseDeviceCurrentTime macAddress === null");
                onWriteTimeToDeviceResult(null, false, "parseDeviceCurrentTime -> macAddress is null");
                return;
            }

            // getValue returns the value last stored on this characteristic object, that is, what
            // the latest notification or read delivered.
            byte[] datas = characteristic.getValue();

            // An empty value reports false together with the address, so the listener still learns
            // which device sent nothing.
            if (BytesOptUtil.isBytesEmpty(datas)) {
                MinewLogUtil.i(TAG, "parseDeviceCurrentTime characteristic.getValue() is empty");

                onWriteTimeToDeviceResult(macAddress, false, "parseDeviceCurrentTime -> characteristic.getValue() is empty");
                return;
            }

            MinewLogUtil.i(TAG, "parseDeviceCurrentTime characteristic.getValue() is " + BytesOptUtil.byteArrayToHex(datas));
            //Byte代表一个字节,两个Hex代表一个字节
            if (datas.length != 10) {
                onWriteTimeToDeviceResult(macAddress, false, "parseDeviceCurrentTime -> time data length error");

                MinewLogUtil.i(TAG, "parseDeviceCurrentTime characteristic.getValue() length != 10");
                return;
            }

            // The ten bytes follow the Current Time layout split here: year in bytes 0 and 1, then
            // month, day, hours, minutes, seconds, day of week, fractions and adjust reason, one
            // byte each.
            byte[] year = BytesOptUtil.splitBytes(datas, 0, 2);
            byte[] month = BytesOptUtil.splitBytes(datas, 2, 1);
            byte[] day = BytesOptUtil.splitBytes(datas, 3, 1);
            byte[] hours = BytesOptUtil.splitBytes(datas, 4, 1);
            byte[] min = BytesOptUtil.splitBytes(datas, 5, 1);
            byte[] second = BytesOptUtil.splitBytes(datas, 6, 1);
            byte[] dayOfWeek = BytesOptUtil.splitBytes(datas, 7, 1);
            byte[] fractions = BytesOptUtil.splitBytes(datas, 8, 1);
            byte[] adjustReason = BytesOptUtil.splitBytes(datas, 9, 1);

            // The year bytes are reversed before conversion because Bluetooth sends multi-byte
            // fields least significant byte first. Every other field is a single unsigned byte,
            // read with & 0xff so values above 127 do not become negative.
            int deviceYear = BytesOptUtil.twoBytesToInt(BytesOptUtil.reverseHaveReturn(year));
            int deviceMonth = month[0] & 0xff;
            int deviceDay = day[0] & 0xff;
            int deviceHours = hours[0] & 0xff;
            int minute = min[0] & 0xff;
            int deviceSecond = second[0] & 0xff;
            int deviceDayOfWeek = dayOfWeek[0] & 0xff;

            String deviceTime = "parseDeviceCurrentTime --> current Time in Device is      year = " + deviceYear + " month = " + deviceMonth + " day = " + deviceDay + " hours = " + deviceHours + " min = " + minute + " second = " + deviceSecond + " dayOfWeek = " + deviceDayOfWeek + " fractions = " + (fractions[0] & 0xff) + " adjustReason = " + (adjustReason[0] & 0xff);

            MinewLogUtil.d(TAG, deviceTime);

            Calendar calendar = Calendar.getInstance();

            int phoneYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, hence the + 1 to match the device's month, which
            // counts from 1.
            int phoneMonth = (calendar.get(Calendar.MONTH) + 1);
            int phoneDay = calendar.get(Calendar.DAY_OF_MONTH);
            int phoneHours = calendar.get(Calendar.HOUR_OF_DAY);
            int phoneMin = calendar.get(Calendar.MINUTE);
            int phoneSecond = calendar.get(Calendar.SECOND);
            int phoneDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            // Calendar numbers the days Sunday = 1 to Saturday = 7; this maps them to Monday = 1
            // through Sunday = 7, so Monday (2) becomes 1 and Sunday (1) becomes 7. The result is
            // only logged; the day of week plays no part in the match.
            int transform = (phoneDayOfWeek == Calendar.SUNDAY ? 7 : phoneDayOfWeek - 1);

            // Milliseconds scaled to 1/256-second units, for example 999 ms gives 255. This is
            // logged only and never compared.
            String phoneTime = "parseDeviceCurrentTime --> current Time in Phone is      year = " + phoneYear + " month = " + phoneMonth + " day = " + phoneDay + " hours = " + phoneHours + " min = " + phoneMin + " second = " + phoneSecond + " dayOfWeek = " + transform + " fractions = " + (int) (calendar.get(Calendar.MILLISECOND) * 0.256f) + " adjustReason = " + "NaN";

            MinewLogUtil.d(TAG, phoneTime);

            //因为获取时间有可能差了一秒内，如果经过两秒后，还是同一时，相同时分，后一秒在-两秒~+两秒内，那么，则认为时间同步操作成功

            int deviceOffsetSecond = deviceHours * 3600 + minute * 60 + deviceSecond;

            // Both times are reduced to seconds since midnight; for example, 10:15:30 gives 36,000
            // + 900 + 30 = 36,930.
            int phoneOffsetSecond = phoneHours * 3600 + phoneMin * 60 + phoneSecond;

            // A match needs the same date, hour and minute, with the phone's seconds within two of
            // the device's. Device 10:15:30 and phone 10:15:32 pass, because 36,932 lies within
            // 36,928 to 36,932. Device 10:15:59 and phone 10:16:00 fail on the minute, although
            // they are only one second apart.
            if (deviceYear == phoneYear && deviceMonth == phoneMonth && deviceDay == phoneDay &&
                    deviceHours == phoneHours && minute == phoneMin &&
                    (phoneOffsetSecond >= (deviceOffsetSecond - 2) && phoneOffsetSecond <= (deviceOffsetSecond + 2))
            ) {

                if (macReadTimeMap == null) {
                    macReadTimeMap = new ConcurrentHashMap<>();
                }
                macAddress = macAddress.toUpperCase();

                // A verified device is recorded exactly like a device that read the local server,
                // so isDeviceReadSyncTime cannot tell the two cases apart.
                macReadTimeMap.put(macAddress, System.currentTimeMillis());

                onWriteTimeToDeviceResult(macAddress, true, "parseDeviceCurrentTime -> the device time equals the current phone time ");

                MinewLogUtil.d(TAG, "parseDeviceCurrentTime -> macReadTimeMap put " + macAddress + " macReadTimeMap " + macReadTimeMap);
            } else {
                onWriteTimeToDeviceResult(macAddress, false, "parseDeviceCurrentTime -> the device time does not match the current phone time");
                MinewLogUtil.i(TAG, "parseDeviceCurrentTime Time in Device != Phone");
            }
        } catch (Exception e) {
            // Exceptions are reported with a null address, like the early checks above that run
            // before the address is known.
            onWriteTimeToDeviceResult(null, false, "parseDeviceCurrentTime -> error message : " + e.getMessage());
            MinewLogUtil.d(TAG, "parseDeviceCurrentTime " + e.getMessage());
        }

    }


    ////////////////////////////////// Support For Base Api ( Don't Judge The Effectiveness Of The Parameter Macaddress) ////////////////////////////////
    public static void writeTimeToDevice(String macAddress) {

        // Writes the phone's zone and then its time to a connected device found by address, and
        // calls the listener in no outcome; success is reported only by parseDeviceCurrentTime.
        try {
            //进行写入事件
            if (TextUtils.isEmpty(macAddress)) {
                MinewLogUtil.i(TAG, "writeTimeToDevice address === null");
                return;
            }
            // The address is upper-cased before the cache lookup, so GattCacheManager and
            // BaseBleManager both receive the upper-case form.
            macAddress = macAddress.toUpperCase();

            boolean isDeviceContainCurrentTimeService = isDeviceContainCurrentTimeService(macAddress);
            if (isDeviceContainCurrentTimeService) {
                MinewLogUtil.d(TAG, "writeTimeToDevice isDeviceContainCurrentTimeService == true");

                //先拿到有几位十六进制数,两个十六进制数代表一个字节
                byte[] timeZoneBytes = getTimeZoneDataBytes();

                if (BytesOptUtil.isBytesEmpty(timeZoneBytes)) {
                    MinewLogUtil.i(TAG, "writeTimeToDevice address = " + macAddress + " timeZoneBytes === null ");
                    return;
                }

                //写入时区相关服务
                MinewLogUtil.i(TAG, "writeTimeToDevice address = " + macAddress + " timeZoneBytes = " + BytesOptUtil.byteArrayToHex(timeZoneBytes));

                // Local Time Information (0x2A0F) is written first and Current Time (0x2A2B)
                // second, 200 ms apart. Each write is handed to BaseBleManager by address, and
                // this method never waits for either result.
                BaseBleManager.getInstance().writeCharacteristic(macAddress, CurrentTimeService.SERVICE_UUID, CurrentTimeService.CURRENT_LOCATION_TIME_INFO_CHARACTERISTIC_UUID, timeZoneBytes);

                // Thread.sleep blocks the calling thread for 200 ms; an interrupt here lands in
                // the catch below, and the time write is skipped.
                Thread.sleep(200);

                //进行写入时间的服务
                Calendar currentTime = Calendar.getInstance();

                // The clock is read after the sleep, so the time sent is the time of the second
                // write, not of the first.
                byte[] timeBytes = TimeData.exactTime256WithUpdateReason(currentTime);

                if (BytesOptUtil.isBytesEmpty(timeBytes)) {
                    MinewLogUtil.i(TAG, "writeTimeToDevice address = " + macAddress + " timeBytes === null ");
                    return;
                }

                MinewLogUtil.i(TAG, "writeTimeToDevice address = " + macAddress + " timeBytes = " + BytesOptUtil.byteArrayToHex(timeBytes));

                BaseBleManager.getInstance().writeCharacteristic(macAddress, CurrentTimeService.SERVICE_UUID, CurrentTimeService.CURRENT_TIME_CHARACTERISTIC_UUID, timeBytes);


            } else {
                MinewLogUtil.d(TAG, "writeTimeToDevice isDeviceContainCurrentTimeService == false");
            }
        } catch (Exception e) {
            MinewLogUtil.d(TAG, e.getMessage());
        }
    }

    /**
     * Resolves the address to a gatt through GattCacheManager and delegates to the gatt overload.
     * An empty address or no cached gatt gives false, and the address is passed on exactly as
     * given.
     */
    public static boolean isDeviceContainCurrentTimeService(String macAddress) {
        boolean isDeviceContainCurrentTimeService = false;
        try {

            if (TextUtils.isEmpty(macAddress)) {
                MinewLogUtil.d("isDeviceContainCurrentTimeService address = null [in_Base]");
                return isDeviceContainCurrentTimeService;
            }

            BluetoothGatt bluetoothBleGatt = GattCacheManager.getInstance().getGatt(macAddress);
            if (bluetoothBleGatt == null) {
                MinewLogUtil.d("isDeviceContainCurrentTimeService gatt = null [in_Base]");
                return isDeviceContainCurrentTimeService;
            }
            return isDeviceContainCurrentTimeService(bluetoothBleGatt, macAddress);
        } catch (Exception e) {
            MinewLogUtil.e(e.getMessage() + " [in_Base]");
        }
        return isDeviceContainCurrentTimeService;
    }


    /**
     * Runs the same write sequence as the address overload, but the service and both
     * characteristics are checked on the gatt passed in rather than on a cached one. That gatt
     * supplies only these checks and the device address; both writes go through BaseBleManager for
     * that address, and no listener call is made.
     */
    public static void writeTimeToDevice(BluetoothGatt bluetoothGatt) {

        if (bluetoothGatt == null) {
            MinewLogUtil.i(TAG, "writeTimeToDevice gatt === null");
            return;
        }


        BluetoothGattService currentTimeBluetoothGattService = bluetoothGatt
                .getService(SERVICE_UUID);
        if (currentTimeBluetoothGattService == null) {

            MinewLogUtil.i(TAG, "writeTimeToDevice currentTimeBluetoothGattService 1805 = null");

            return;
        }

        BluetoothGattCharacteristic currentTimeCharacteristic = currentTimeBluetoothGattService
                .getCharacteristic(CURRENT_TIME_CHARACTERISTIC_UUID);
        if (currentTimeCharacteristic == null) {

            MinewLogUtil.i(TAG, "writeTimeToDevice currentTimeCharacteristic 2A2B = null");

            return;
        }

        BluetoothGattCharacteristic localTimeInfo = currentTimeBluetoothGattService
                .getCharacteristic(CURRENT_LOCATION_TIME_INFO_CHARACTERISTIC_UUID);
        if (localTimeInfo == null) {

            MinewLogUtil.i(TAG, "writeTimeToDevice localTimeInfo 2A0F = null");

            return;
        }

        BluetoothDevice device = bluetoothGatt.getDevice();

        if (device == null) {

            MinewLogUtil.i(TAG, "writeTimeToDevice device === null");

            return;
        }

        try {
            //进行写入事件
            String address = device.getAddress();
            if (TextUtils.isEmpty(address)) {
                MinewLogUtil.i(TAG, "writeTimeToDevice address === null");

                return;
            }
            address = address.toUpperCase();

            //先拿到有几位十六进制数,两个十六进制数代表一个字节
            byte[] timeZoneBytes = getTimeZoneDataBytes();

            if (BytesOptUtil.isBytesEmpty(timeZoneBytes)) {

                MinewLogUtil.i(TAG, "writeTimeToDevice address = " + address + " timeZoneBytes === null ");

                return;
            }

            //写入时区相关服务
            MinewLogUtil.i(TAG, "writeTimeToDevice address = " + address + " timeZoneBytes = " + BytesOptUtil.byteArrayToHex(timeZoneBytes));

            BaseBleManager.getInstance().writeCharacteristic(address, CurrentTimeService.SERVICE_UUID, CurrentTimeService.CURRENT_LOCATION_TIME_INFO_CHARACTERISTIC_UUID, timeZoneBytes);

            Thread.sleep(200);

            //进行写入时间的服务
            Calendar currentTime = Calendar.getInstance();

            byte[] timeBytes = TimeData.exactTime256WithUpdateReason(currentTime);

            if (BytesOptUtil.isBytesEmpty(timeBytes)) {

                MinewLogUtil.i(TAG, "writeTimeToDevice address = " + address + " timeBytes === null ");

                return;
            }

            MinewLogUtil.i(TAG, "writeTimeToDevice address = " + address + " timeBytes = " + BytesOptUtil.byteArrayToHex(timeBytes));

            BaseBleManager.getInstance().writeCharacteristic(address, CurrentTimeService.SERVICE_UUID, CurrentTimeService.CURRENT_TIME_CHARACTERISTIC_UUID, timeBytes);

        } catch (Exception e) {
            MinewLogUtil.d(TAG, e.getMessage());
        }

    }


    /**
     * 功能描述: <br>
     * 〈〉向指定Mac Address的设备同步当前手机的时间
     *
     * @param address  设备的mac地址
     * @param listener 回调接口
     */
    public static void writeTimeToDevice(String address, OnWriteTimeToDeviceListener listener) {

        // The only write variant that reports to the listener. Each early exit reports false with
        // a reason; success is never reported here because the writes are not awaited, so true can
        // only come from parseDeviceCurrentTime.
        try {

            // A non-null listener replaces the shared one before any check, so even an empty
            // address is reported to it. A null listener keeps whichever listener was set before,
            // and results for every device go to that one.
            if (listener != null) {
                setOnWriteTimeToDeviceListener(listener);

                MinewLogUtil.d(TAG, "writeTimeToDevice mOnWriteTimeToDeviceListener == " + mOnWriteTimeToDeviceListener);

            }//在判断主机地址是否有效，如果主机地址无效，那么也需要回调未知主机地址的错误信息给调用方

            if (TextUtils.isEmpty(address)) {
                onWriteTimeToDeviceResult(address, false, "writeTimeToDevice -> address is null or empty.");
                MinewLogUtil.i(TAG, "writeTimeToDevice -> address is null or empty.");
                return;
            }

            address = address.toUpperCase();

            boolean isDeviceContainCurrentTimeService = isDeviceContainCurrentTimeService(address);
            if (isDeviceContainCurrentTimeService) {
                MinewLogUtil.d(TAG, "writeTimeToDevice isDeviceContainCurrentTimeService == true");

                //先拿到有几位十六进制数,两个十六进制数代表一个字节
                byte[] timeZoneBytes = getTimeZoneDataBytes();

                if (BytesOptUtil.isBytesEmpty(timeZoneBytes)) {
                    onWriteTimeToDeviceResult(address, false, "writeTimeToDevice -> time zone bytes is null or empty");
                    MinewLogUtil.i(TAG, "writeTimeToDevice address = " + address + " timeZoneBytes === null ");
                    return;
                }

                //写入时区相关服务
                MinewLogUtil.i(TAG, "writeTimeToDevice address = " + address + " timeZoneBytes = " + BytesOptUtil.byteArrayToHex(timeZoneBytes));

                BaseBleManager.getInstance().writeCharacteristic(address, CurrentTimeService.SERVICE_UUID, CurrentTimeService.CURRENT_LOCATION_TIME_INFO_CHARACTERISTIC_UUID, timeZoneBytes);

                Thread.sleep(200);

                //进行写入时间的服务
                Calendar currentTime = Calendar.getInstance();

                byte[] timeBytes = TimeData.exactTime256WithUpdateReason(currentTime);

                if (BytesOptUtil.isBytesEmpty(timeBytes)) {
                    onWriteTimeToDeviceResult(address, false, "writeTimeToDevice -> time bytes is null or empty");
                    MinewLogUtil.i(TAG, "writeTimeToDevice address = " + address + " timeBytes === null ");
                    return;
                }

                MinewLogUtil.i(TAG, "writeTimeToDevice address = " + address + " timeBytes = " + BytesOptUtil.byteArrayToHex(timeBytes));

                BaseBleManager.getInstance().writeCharacteristic(address, CurrentTimeService.SERVICE_UUID, CurrentTimeService.CURRENT_TIME_CHARACTERISTIC_UUID, timeBytes);


            } else {
                onWriteTimeToDeviceResult(address, false, "writeTimeToDevice -> device not contain current time service");
                MinewLogUtil.d(TAG, "writeTimeToDevice isDeviceContainCurrentTimeService == false");
            }
        } catch (Exception e) {
            // An interrupt during the 200 ms sleep or any thrown exception ends here and is
            // reported as a failure for this address.
            onWriteTimeToDeviceResult(address, false, "writeTimeToDevice -> error message : " + e.getMessage());
            MinewLogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Delivers every result to the single static listener; with no listener set, the result is
     * dropped without a log entry.
     */
    private static void onWriteTimeToDeviceResult(String macAddress, boolean success, String message) {
        if (mOnWriteTimeToDeviceListener != null) {
            mOnWriteTimeToDeviceListener.OnWriteTimeResult(macAddress, success, message);
        }
    }


    /**
     * Server-side callback for the local 0x1805 server. It keeps its own server reference because
     * responses must be sent through the BluetoothGattServer that received the request.
     */
    private static class CurrentTimeCallback extends BluetoothGattServerCallback {

        private BluetoothGattServer mGattServer = null;

        /**
         * startSyncTimeServer calls this right after openGattServer; no other code sets
         * mGattServer.
         */
        void setGattServer(BluetoothGattServer gattServer) {
            this.mGattServer = gattServer;

        }

        /**
         * 功能描述: <br>
         * 〈〉告知本机主控搜索与自身配对的从设备的读取请求
         *
         */
        @Override
        public void onCharacteristicReadRequest(final BluetoothDevice device, final int requestId, int offset, BluetoothGattCharacteristic characteristic) {

            // Each request is answered with a value built at that moment: the current time for
            // 0x2A2B, the time-zone bytes for 0x2A0F, and GATT_FAILURE with no data for anything
            // else. The offset argument is not used, so every response carries offset 0 and the
            // whole value.
            synchronized (CurrentTimeService.class) {
                try {
                    MinewLogUtil.d(TAG, TAG + " -> onCharacteristicReadRequest Read Time Request Start == " + device.getAddress());
                    //告知连接库读取服务成功
                    if (CURRENT_TIME_CHARACTERISTIC_UUID.toString().equals(characteristic.getUuid().toString())) {
                        byte[] timeBytes = TimeData.exactTime256WithUpdateReason(Calendar.getInstance());
                        mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, timeBytes);
                    } else if (CURRENT_LOCATION_TIME_INFO_CHARACTERISTIC_UUID.toString().equals(characteristic.getUuid().toString())) {
                        byte[] timeZoneBytes = getTimeZoneDataBytes();
                        mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, timeZoneBytes);
                    } else {
                        mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE, 0, null);
                    }

                    // The requesting device is recorded after the response for every read request,
                    // whichever characteristic it targets. This is how isDeviceReadSyncTime learns
                    // that a device fetched the phone's time.
                    if (macReadTimeMap == null) {
                        macReadTimeMap = new ConcurrentHashMap<>();
                    }
                    String macAddress = device.getAddress();
                    if (!TextUtils.isEmpty(macAddress)) {
                        macAddress = macAddress.toUpperCase();
                        macReadTimeMap.put(macAddress, System.currentTimeMillis());
                        MinewLogUtil.d(TAG, TAG + " -> onCharacteristicReadRequest macReadTimeMap put " + macAddress + " macReadTimeMap " + macReadTimeMap);
                    } else {
                        MinewLogUtil.d(TAG, TAG + " -> onCharacteristicReadRequest macAddress is null");
                    }

                    MinewLogUtil.d(TAG, TAG + " -> onCharacteristicReadRequest Read Time Request End == " + device.getAddress());
                } catch (Exception e) {
                    MinewLogUtil.d(TAG, e.getMessage());
                }
            }
        }

        /**
         * Accepts writes only to 0x2902. When a response is needed it answers GATT_SUCCESS and
         * returns the current time bytes as the response value; writes to other descriptors get
         * GATT_FAILURE. The written value is not stored, and no notification is sent from here.
         */
        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            try {
                //告知连接库读取服务成功
                if (CurrentTimeService.CLIENT_CONFIG.toString().equals(descriptor.getUuid().toString())) {
                    byte[] timeBytes = TimeData.exactTime256WithUpdateReason(Calendar.getInstance());
                    if (responseNeeded) {
                        mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, timeBytes);
                    }
                } else {
                    if (responseNeeded) {
                        mGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE, 0, null);
                    }
                }
            } catch (Exception e) {
                MinewLogUtil.d(TAG, e.getMessage());
            }
        }
    }
}
