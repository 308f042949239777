/*
 * Runs the connection sequence for a BLE device on top of a shared base manager and reports each
 * address's state to one listener on the main thread. connect records CONNECTING and arms a 30 s
 * timeout. The GATT callbacks then chain service discovery, an MTU request, notification setup and
 * a descriptor write, and a successful descriptor result schedules CONNECT_COMPLETE one second
 * later. Any failing step goes through setDeviceDisconnected, which cancels the pending task,
 * records DISCONNECTED and tears the link down. Addresses are upper-cased at every entry so the
 * per-address maps match the keys built in callbacks.
 */
package com.melrelix.semi.sdk.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melrelix.sdk.ble.base.appservice.CurrentTimeService;
import com.melrelix.sdk.ble.base.config.UUIDConfig;
import com.melrelix.sdk.ble.base.connect.BaseBleManager;
import com.melrelix.sdk.ble.base.connect.BluetoothListener;
import com.melrelix.sdk.ble.base.connect.IConnectionManager;
import com.melrelix.sdk.ble.base.connect.OnConnectionStateListener;
import com.melrelix.sdk.ble.base.enums.MinewBleConnectionState;
import com.melrelix.sdk.ble.base.enums.ProtocolType;
import com.melrelix.sdk.ble.base.interfaces.OnDataReceivedListener;
import com.melrelix.sdk.ble.base.util.BytesOptUtil;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;
import com.melrelix.semi.sdk.config.MinewSemiUUIDConfig;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MinewSemiConnectDeviceManager extends BluetoothListener implements IConnectionManager {
    private static final String TAG = "NanoLinkPairConnectDeviceManager";
    /**
     * 连接超时时间：30秒
     */
    private static final int CONNECT_TIMEOUT = 30 * 1000;
    private OnDataReceivedListener dataListener;
    private Context mContext;
    private OnConnectionStateListener mOnConnStateListener;
    /**
     * All delayed work and listener callbacks run on the main looper, so state changes and data
     * reach listeners on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseBleManager mBleManager = BaseBleManager.getInstance();
    /**
     * Holds the last state recorded per upper-cased address. It is public so callers can read it,
     * and it is written on connect, disconnect, completion and teardown.
     */
    public ConcurrentHashMap<String, MinewBleConnectionState> connectionStateMap = new ConcurrentHashMap<>();
    /**
     * Holds at most one pending task per address: the 30 s timeout while connecting, then the 1 s
     * completion runnable. cancelConnectionTimeout removes and cancels whichever one is held.
     */
    private ConcurrentHashMap<String, Runnable> timeoutTaskMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ProtocolType> protocolTypeMap = new ConcurrentHashMap<>();
    /**
     * One flag for the whole manager, not one per address. It is cleared on connect and teardown,
     * set from the descriptor result, and checked before completion is scheduled.
     */
    private boolean isEnableNotify = false;
    /**
     * Requested once services are found. onMtuChanged checks only the status, not the size that
     * was granted.
     */
    private static final int MTU_SIZE = 175;
    private static final int MAX_PACKET_SIZE = 160;

    @Override
    public void initialize(Context context) {
        // Must be called before connect, because connect hands this context to the base manager.
        mContext = context;
    }

    @Override
    public void connect(String address, String password) {
        if (TextUtils.isEmpty(address)) {
            MinewLogUtil.e(TAG, "connect failed: macAddress is null");
            return;
        }
        // Upper-casing keeps map keys equal to those built from the GATT device address in the
        // callbacks.
        address = address.toUpperCase();
        MinewLogUtil.d(TAG, "开始连接设备: " + address);
        isEnableNotify = false;
        // The state is recorded and reported before the link attempt starts, so the listener sees
        // CONNECTING first.
        connectionStateMap.put(address, MinewBleConnectionState.CONNECTING);
        callbackState(address, MinewBleConnectionState.CONNECTING);
        /**
         * 每次进行连接时,重置记录上一次设备时间的时间戳
         */
        CurrentTimeService.removeCurrentDeviceSyncTimeInMap(address);
        // Passing this makes the manager receive the GATT callbacks below.
        mBleManager.connectToDevice(mContext, address, this);
        // Armed after the request. If neither completion nor failure cancels it within 30 s, it
        // runs setDeviceDisconnected.
        startConnectionTimeout(address);
    }

    @Override
    public void disConnect(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        address = address.toUpperCase();
        MinewLogUtil.d(TAG, "断开连接: " + address);
        // Cancelling first stops a pending timeout or completion from reporting after the caller
        // has disconnected.
        cancelConnectionTimeout(address);
        connectionStateMap.put(address, MinewBleConnectionState.DISCONNECTED);
        callbackState(address, MinewBleConnectionState.DISCONNECTED);
        mBleManager.disconnectDevice(address);
        mBleManager.removeDeviceTask(address);
        isEnableNotify = false;
    }

    @Override
    public void setConnectionStateListener(OnConnectionStateListener onConnectionStateListener) {
        mOnConnStateListener = onConnectionStateListener;
    }

    @Override
    public void removeConnectionStateListener() {
        if (mOnConnStateListener != null) {
            mOnConnStateListener = null;
        }
    }

    @Override
    public void release() {
        // Queued state callbacks then find no listener and are dropped, while data posts already
        // queued keep the listener they captured.
        mContext = null;
        dataListener = null;
        mOnConnStateListener = null;
    }

    @Override
    public void onConnectStateChange(BluetoothGatt gatt, int status, int newState) {
        // Upper-cased to match the keys used by connect.
        String address = gatt.getDevice().getAddress().toUpperCase();
        MinewLogUtil.d(TAG, "onConnectStateChange: " + address + ", status=" + status + ", newState=" + newState);
        // A non-success status is treated as a lost link, whatever newState says.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // On connect, the cache refresh and connection setup are issued first, and discovery
            // is posted 100 ms later on the main thread. Its result arrives in onServiceDiscover.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // 清除缓存
                mBleManager.refreshDeviceCache(gatt);
                // 配置连接参数
                mBleManager.configureGattConnection(gatt);
                // 延迟一点再发现服务
                mHandler.postDelayed(() -> {
                    if (gatt != null) {
                        gatt.discoverServices();
                    }
                }, 100);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect started by the device goes through the same full teardown and
                // reports DISCONNECTED.
                setDeviceDisconnected(address);
            }
        } else {
            MinewLogUtil.eShow(TAG, "连接失败: " + address + ", status=" + status);
            setDeviceDisconnected(address);
        }
    }


    @Override
    public void onServiceDiscover(BluetoothGatt gatt, int status) {
        String address = gatt.getDevice().getAddress().toUpperCase();
        // Successful discovery only requests the MTU, and onMtuChanged continues the chain. A
        // request refused up front ends the attempt.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // 设置 MTU, 在回调中再启用 Notification
            if (!gatt.requestMtu(MTU_SIZE)) {
                MinewLogUtil.e(TAG, "请求 MTU 失败");
                setDeviceDisconnected(address);
            }
        } else {
            MinewLogUtil.eShow(TAG, "服务发现失败");
            setDeviceDisconnected(address);
        }
    }


    @Override
    public void enableNotification(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, boolean isSuccess) {
        String address = gatt.getDevice().getAddress().toUpperCase();
        //UUID 信息
        MinewLogUtil.dShow(TAG, "=== enableNotification === address=" + address + ", status=" + status + ", success=" + isSuccess);
        MinewLogUtil.dShow(TAG, "descriptor UUID=" + (descriptor != null ? descriptor.getUuid() : "null"));
        MinewLogUtil.dShow(TAG, "characteristic UUID=" + (descriptor != null && descriptor.getCharacteristic() != null
                ? descriptor.getCharacteristic().getUuid() : "null"));
        this.isEnableNotify = isSuccess;
        // Both the GATT status and the success flag must hold. Anything else tears down, which
        // also clears the flag set just above.
        if (status == BluetoothGatt.GATT_SUCCESS && isSuccess) {
            checkConnectionComplete(address);
        } else {
            MinewLogUtil.eShow(TAG, "使能通知失败: status=" + status + ", isSuccess=" + isSuccess);
            setDeviceDisconnected(address);
        }
    }


    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        String address = gatt.getDevice().getAddress().toUpperCase();
        // Any successful status moves on to notification setup, whatever MTU was granted.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            setNotification(gatt);
        } else {
            MinewLogUtil.e(TAG, "MTU 设置失败");
            setDeviceDisconnected(address);
        }
    }


    @Override
    public void onCharacterChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        String address = gatt.getDevice().getAddress().toUpperCase();
        byte[] data = characteristic.getValue();
        MinewLogUtil.d(TAG, "onCharacterChanged: " + address + ", data =" + BytesOptUtil.byteArrayToHex(data));
        // Read once, so release() or removeDataReceivedListener() before the post runs cannot null it.
        OnDataReceivedListener listener = dataListener;
        // A null payload or a missing listener drops the notification. Otherwise delivery happens
        // later, on the main thread.
        if (listener != null && data != null) {
            mHandler.post(() -> listener.onDataReceived(address, data));
        }
    }


    //==================== Notification 相关 ====================
    // 设置本地 Notification,并写入 Descriptor
    private void setNotification(BluetoothGatt mBluetoothGatt) {
        // Runs after the MTU step. It finds the fixed service and characteristic, enables local
        // notification, then writes the client configuration descriptor, whose outcome returns
        // through enableNotification.
        String address = mBluetoothGatt.getDevice().getAddress().toUpperCase();
        MinewLogUtil.dShow(TAG, "=== setNotification 开始 === address=" + address);
        UUID mGattServiceUuid = getServiceUUID(address);
        UUID mCharacteristicUuid = getCharacteristicUUID(address);
        MinewLogUtil.dShow(TAG, "使用服务 UUID: " + mGattServiceUuid);
        MinewLogUtil.dShow(TAG, "使用特征 UUID: " + mCharacteristicUuid);
        BluetoothGattService mGattService = mBluetoothGatt.getService(mGattServiceUuid);
        // A missing service starts discovery again instead of tearing down. That re-enters
        // onServiceDiscover and the MTU step, and the still-armed 30 s timeout ends the attempt if
        // the service never appears.
        if (mGattService == null) {
            MinewLogUtil.eShow(TAG, "服务未找到: " + mGattServiceUuid + "，重新发现服务");
            // 打印所有可用服务用于调试
            if (mBluetoothGatt.getServices() != null) {
                MinewLogUtil.dShow(TAG, "可用服务列表:");
                for (BluetoothGattService service : mBluetoothGatt.getServices()) {
                    MinewLogUtil.dShow(TAG, "  - " + service.getUuid());
                }
            }
            mBluetoothGatt.discoverServices();
            return;
        }
        MinewLogUtil.dShow(TAG, "服务找到: " + mGattServiceUuid);
        BluetoothGattCharacteristic mCharacteristic = mGattService.getCharacteristic(mCharacteristicUuid);
        // A missing characteristic, like a missing descriptor below, ends the attempt at once,
        // after logging what the device does offer.
        if (mCharacteristic == null) {
            MinewLogUtil.eShow(TAG, "特征未找到: " + mCharacteristicUuid);
            // 打印该服务下的所有特征用于调试
            if (mGattService.getCharacteristics() != null) {
                MinewLogUtil.dShow(TAG, "该服务下的特征列表:");
                for (BluetoothGattCharacteristic characteristic : mGattService.getCharacteristics()) {
                    MinewLogUtil.dShow(TAG, "  - " + characteristic.getUuid() + ", properties=" + characteristic.getProperties());
                }
            }
            setDeviceDisconnected(address);
            return;
        }
        MinewLogUtil.dShow(TAG, "特征找到: " + mCharacteristicUuid + ", properties=" + mCharacteristic.getProperties());
        // 检查特征属性
        int properties = mCharacteristic.getProperties();
        boolean isNotify = (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
        boolean isIndicate = (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        MinewLogUtil.dShow(TAG, "特征属性: notify=" + isNotify + ", indicate=" + isIndicate);
        // 使能本地通知
        boolean result = mBluetoothGatt.setCharacteristicNotification(mCharacteristic, true);
        MinewLogUtil.dShow(TAG, "setCharacteristicNotification 结果: " + result);
        if (!result) {
            MinewLogUtil.eShow(TAG, "setCharacteristicNotification 失败");
            setDeviceDisconnected(address);
            return;
        }
        // Notification 类事件的使能
        BluetoothGattDescriptor clientConfig = mCharacteristic.getDescriptor(UUIDConfig.COMMON);
        if (clientConfig == null) {
            MinewLogUtil.eShow(TAG, "描述符未找到: " + UUIDConfig.COMMON);
            // 打印该特征下的所有描述符用于调试
            if (mCharacteristic.getDescriptors() != null) {
                MinewLogUtil.dShow(TAG, "该特征下的描述符列表:");
                for (BluetoothGattDescriptor desc : mCharacteristic.getDescriptors()) {
                    MinewLogUtil.dShow(TAG, "  - " + desc.getUuid());
                }
            }
            setDeviceDisconnected(address);
            return;
        }
        MinewLogUtil.dShow(TAG, "描述符找到: " + UUIDConfig.COMMON);
        // 根据特征属性选择使用 notify 还是 indicate
        byte[] enableDescriptorValue;
        // Notify is used when the characteristic supports it. Otherwise the indication value is
        // written, whether or not indicate is set.
        if (isNotify) {
            enableDescriptorValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        } else {
            enableDescriptorValue = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        }
        MinewLogUtil.dShow(TAG, "写入描述符，使用: " + (isNotify ? "NOTIFICATION" : "INDICATION"));
        // The value is set on the local descriptor object, and the same bytes go to the base
        // manager, addressed by service, characteristic and descriptor UUID.
        clientConfig.setValue(enableDescriptorValue);
        // 使能 Descriptor 的 notify
        mBleManager.writeDescripter(address, mGattServiceUuid, mCharacteristicUuid, UUIDConfig.COMMON, enableDescriptorValue);
        MinewLogUtil.dShow(TAG, "=== setNotification 完成 ===");
    }

    //==================== 数据监听器 ====================
    public void setDataReceivedListener(OnDataReceivedListener dataReceivedListener) {
        // Replaces any earlier listener, so only one listener receives data.
        dataListener = dataReceivedListener;
    }

    public void removeDataReceivedListener() {
        dataListener = null;
    }

    //==================== 连接完成检查 ====================
    private void checkConnectionComplete(final String address) {
        // When the flag is false nothing happens, and the timeout stays armed.
        if (isEnableNotify) {
            // Cancelled before the 1 s delay so the timeout cannot fire while completion is
            // pending. The completion takes its place, so a disconnect within the delay cancels
            // it the same way.
            cancelConnectionTimeout(address);
            //连接成功后,添加一个延迟再回调连接完成
            Runnable completion = new Runnable() {
                @Override
                public void run() {
                    // The task removes its own entry first, so a later cancel finds nothing left
                    // to cancel.
                    timeoutTaskMap.remove(address);
                    MinewLogUtil.dShow(TAG, "连接成功并认证完成: " + address);
                    connectionStateMap.put(address, MinewBleConnectionState.CONNECT_COMPLETE);
                    callbackState(address, MinewBleConnectionState.CONNECT_COMPLETE);
                }
            };
            timeoutTaskMap.put(address, completion);
            // Example: connect at 0 s and descriptor success at 2 s. The 30 s timeout is
            // cancelled, and CONNECT_COMPLETE is reported at about 3 s.
            mHandler.postDelayed(completion, 1000);
        }
    }

    //==================== 超时管理 ====================
    private void startConnectionTimeout(String address) {
        // Cancelling first keeps a single pending task per address when connect is called again
        // for the same device.
        cancelConnectionTimeout(address);
        // A timeout reports DISCONNECTED, the same state as any other teardown.
        Runnable connectionTimeoutRunnable = () -> {
            MinewLogUtil.eShow(TAG, "连接超时: " + address);
            setDeviceDisconnected(address);
        };
        timeoutTaskMap.put(address, connectionTimeoutRunnable);
        mHandler.postDelayed(connectionTimeoutRunnable, CONNECT_TIMEOUT);
    }

    private void connectDeviceFail(String address) {
        cancelConnectionTimeout(address);
        connectionStateMap.put(address, MinewBleConnectionState.FAILED);
        callbackState(address, MinewBleConnectionState.FAILED);
        // 关闭 GATT 连接
        mBleManager.disconnectDevice(address);
        mBleManager.removeDeviceTask(address);
        isEnableNotify = false;
    }

    private void setDeviceDisconnected(String address) {
        // Shared teardown for failed steps, the timeout and a device-side disconnect. The state is
        // reported before the base manager drops the link and its queued tasks.
        cancelConnectionTimeout(address);
        connectionStateMap.put(address, MinewBleConnectionState.DISCONNECTED);
        callbackState(address, MinewBleConnectionState.DISCONNECTED);
        // 关闭 GATT 连接
        mBleManager.disconnectDevice(address);
        mBleManager.removeDeviceTask(address);
        isEnableNotify = false;
    }

    private void cancelConnectionTimeout(String address) {
        // Taking the entry out of the map means a runnable is cancelled at most once, and an
        // address with no entry is a no-op.
        Runnable timeoutRunnable = timeoutTaskMap.remove(address);
        if (timeoutRunnable != null) {
            mHandler.removeCallbacks(timeoutRunnable);
        }
    }

    //==================== 状态回调 ====================
    public void callbackState(final String address, final MinewBleConnectionState state) {
        // The listener is read when the post runs, not when the state is queued, so setting or
        // removing it in between decides whether this callback is delivered.
        mHandler.post(() -> {
            OnConnectionStateListener listener = mOnConnStateListener;
            if (listener != null) {
                listener.onStateChanged(address, state);
            }
        });
    }

    @Override
    public void onCharacterRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    @Override
    public void onCharacterWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    /**
     * The address is ignored: every device uses the same fixed service UUID, and the
     * characteristic UUID below is fixed the same way.
     */
    public UUID getServiceUUID(String address) {
        return MinewSemiUUIDConfig.MINEWSEMI_BLUETOOTH_GROUP_SERVICE_UUID;
    }

    public UUID getCharacteristicUUID(String address) {
        return MinewSemiUUIDConfig.MINEWSEMI_BLUETOOTH_GROUP_CHARACTERISTIC_UUID;
    }

}
