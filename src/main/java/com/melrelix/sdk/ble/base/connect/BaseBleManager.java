/*
 * Runs GATT reads and writes one at a time for each device. The public read and write methods look
 * up the cached BluetoothGatt, resolve the service, characteristic and descriptor, and add a
 * Request to that device's FIFO queue. Only the head request is started, on the main thread. The
 * GATT callback that completes it, or a rejected start, removes it and starts the next. Connecting
 * registers a listener under the upper-cased MAC, opens an LE connection, sets priority and PHY,
 * and caches the gatt. A single callback object passes every GATT event to the listener registered
 * for the reporting device's address.
 */
package com.melrelix.sdk.ble.base.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.melrelix.sdk.ble.base.cache.GattCacheManager;
import com.melrelix.sdk.ble.base.config.UUIDConfig;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName BaseBleManager
 * @Description GATT操作任务队列管理器
 *              负责管理蓝牙GATT操作的请求队列和执行顺序，
 *              确保串行执行避免冲突
 */
public final class BaseBleManager {

    private static final String TAG = "BaseBleManager";

    /**
     * 单例模式
     */
    public static BaseBleManager getInstance() {
        // The holder class is initialized on the first call, so the instance and its main-looper
        // Handler are created lazily and exactly once, relying on the JVM's class-initialization
        // guarantee.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 静态内部类
     */
    private static class SingletonHolder {
        private static final BaseBleManager INSTANCE = new BaseBleManager();
    }

    // 每个设备独立的任务队列
    private final Map<String, Queue<Request>> deviceQueues = new ConcurrentHashMap<>();

    // 设备的回调监听器映射
    private final Map<String, BluetoothListener> deviceListeners = new ConcurrentHashMap<>();

    /**
     * Bound to the main looper, so every Request issues its GATT call on the main thread. When
     * connectToDevice runs on another thread, connectGatt is also run through this Handler.
     */
    private final Handler mHandler;

    private BaseBleManager() {
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    // Request类型枚举
    public enum RequestType {
        READ_CHARACTERISTIC,   // 读特征
        READ_DESCRIPTOR,       // 读描述符
        WRITE_CHARACTERISTIC,  // 写特征
        WRITE_DESCRIPTOR,      // 写描述符
    }

    // GATT请求
    public class Request {
        /**
         * A characteristic request leaves descriptor null, and a descriptor request leaves
         * characteristic and writeType unset. start reads only the member that requestType names,
         * so the type must match the constructor used.
         */
        private BluetoothGattCharacteristic characteristic;
        private BluetoothGattDescriptor descriptor;
        private String mac;
        private byte[] value;
        private int writeType;
        final RequestType requestType;

        // 构造器 - 特征请求
        public Request(RequestType requestType, BluetoothGattCharacteristic characteristic,
                       String mac, byte[] value) {
            // Reads are built with a null value, which start never uses for READ_CHARACTERISTIC.
            this.requestType = requestType;
            this.characteristic = characteristic;
            this.mac = mac;
            this.value = value;
            // Kept per request, as the shared characteristic's type may change while this waits.
            this.writeType = characteristic.getWriteType();
        }

        // 构造器 - 描述符请求
        public Request(RequestType requestType, BluetoothGattDescriptor descriptor, String mac) {
            this.requestType = requestType;
            this.descriptor = descriptor;
            this.mac = mac;
            // The value set on the shared descriptor at enqueue time, kept for this request.
            this.value = descriptor.getValue();
        }

        // 执行请求
        public void start(final BluetoothGatt bluetoothGatt) {
            // A successful start does not finish the request. Its completion arrives later in the
            // matching mGattCallback method, which calls processNext. Posting lets add and
            // processNext be reached from any thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MinewLogUtil.d(TAG, "开始执行任务: " + mac);
                    // Stays false if the switch throws, so an exception is handled exactly like a
                    // call the stack rejected.
                    boolean result = false;

                    try {
                        switch (requestType) {
                            case READ_CHARACTERISTIC:
                                result = bluetoothGatt.readCharacteristic(characteristic);
                                break;
                            case READ_DESCRIPTOR:
                                result = bluetoothGatt.readDescriptor(descriptor);
                                break;
                            case WRITE_CHARACTERISTIC:
                                // The value and write type are applied only when the request
                                // reaches the head, because all requests for this characteristic
                                // share one object.
                                characteristic.setValue(value);
                                characteristic.setWriteType(writeType);
                                result = bluetoothGatt.writeCharacteristic(characteristic);
                                break;
                            case WRITE_DESCRIPTOR:
                                descriptor.setValue(value);
                                result = bluetoothGatt.writeDescriptor(descriptor);
                                break;
                        }
                    } catch (Exception e) {
                        MinewLogUtil.e(TAG, "Request 执行异常: " + mac, e);
                    }

                    // A false return means the operation was not started, so no completion
                    // callback will pop this request. processNext is called here instead,
                    // otherwise the request would block the head of the queue.
                    if (!result) {
                        MinewLogUtil.e(TAG, "Request 执行失败，自动继续下一个: " + mac);
                        processNext(mac);
                    }
                }
            });
        }
    }

    /**
     * 清理所有任务队列和回调监听器
     * 主要用于应用退出时的资源清理
     */
    public void clear() {
        // Touches neither GattCacheManager nor any BluetoothGatt. Later callbacks for those
        // devices find no listener and no queue, and are only logged.
        deviceListeners.clear();
        deviceQueues.clear();
        MinewLogUtil.d(TAG, "清理所有监听器和队列");
    }

    /**
     * 清理特定设备的资源
     *
     * @param mac 设备MAC地址
     */
    public void clearDevice(String mac) {
        // Both maps are keyed by the upper-case MAC, the same form every callback derives from
        // gatt.getDevice().getAddress(). A null mac throws NullPointerException here.
        String normalizedMac = mac.toUpperCase();
        deviceListeners.remove(normalizedMac);
        deviceQueues.remove(normalizedMac);
        MinewLogUtil.d(TAG, "清理设备: " + normalizedMac);
    }

    /**
     * 连接设备并设置蓝牙监听器
     *
     * @param context  应用上下文
     * @param mac      设备MAC地址
     * @param listener 蓝牙事件监听器
     */
    public void connectToDevice(Context context, String mac, BluetoothListener listener) {
        // The listener is registered before connectGatt, so connection-state callbacks that look
        // it up by address can find it even if they arrive before this method returns.
        String normalizedMac = mac.toUpperCase();

        // 注册监听器
        deviceListeners.put(normalizedMac, listener);

        // 建立GATT连接
        BluetoothGatt gatt = createBluetoothGatt(context, normalizedMac);

        // 配置GATT连接参数
        // configureGattConnection() 设置内容：
        // 1. requestConnectionPriority(HIGH)        - 设置连接优先级为高
        // 2. setPreferredPhy(1M+2M or 1M+Coded)     - 设置首选PHY (仅Android O+)

        // No gatt (adapter off, malformed MAC, connectGatt failed): nothing to configure or cache;
        // the caller's connect timeout reports the failure.
        if (gatt == null) {
            MinewLogUtil.wShow(TAG, "connect failed, no GATT: " + normalizedMac);
            return;
        }
        configureGattConnection(gatt);

        // 缓存GATT连接
        GattCacheManager.getInstance().putGatt(normalizedMac, gatt);

        MinewLogUtil.dShow(TAG, "开始连接设备: " + normalizedMac);
    }

    /**
     * 建立蓝牙GATT连接
     *
     * @param context  应用上下文
     * @param macUpper 设备MAC地址
     * @return BluetoothGatt对象
     */
    private BluetoothGatt createBluetoothGatt(Context context, String macUpper) {
        // A missing or disabled adapter yields null, which connectToDevice only logs.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return null;
        }

        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which the
            // catch below turns into null.
            final BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(macUpper);
            // A one-element array lets the posted lambda hand back its result, since a captured
            // local must be effectively final.
            final BluetoothGatt[] gattHolder = new BluetoothGatt[1];

            // 主线程直接执行
            if (Looper.myLooper() == Looper.getMainLooper()) {
                gattHolder[0] = performConnectGatt(context, remoteDevice);
            } else {
                // 非主线程切换到主线程执行
                final Object lock = new Object();
                final boolean[] abandoned = new boolean[1];
                // The posted task and the waiting thread synchronize on the same lock. The task's
                // write to gattHolder and its read of abandoned are therefore ordered against the
                // waiter's check after wait returns.
                mHandler.post(() -> {
                    synchronized (lock) {
                        gattHolder[0] = performConnectGatt(context, remoteDevice);
                        // The caller stopped waiting and caches nothing, so this late connection
                        // is closed at once.
                        if (abandoned[0] && gattHolder[0] != null) {
                            gattHolder[0].close();
                        }
                        lock.notify();
                    }
                });

                // 等待主线程执行完成
                synchronized (lock) {
                    try {
                        // wait releases the lock so the posted task can run. Example: if the main
                        // thread is busy for 1.5 s, the wait times out with gattHolder[0] still
                        // null, and abandoned is set true. The task then runs later and closes the
                        // connection it opens. If the task finishes before this thread reaches
                        // wait, the notify is missed and the full second elapses, but gattHolder
                        // is already set, so the connection is still returned.
                        lock.wait(1000); // 最多等待1秒
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    // Set while still holding the lock. The task either has already stored a gatt
                    // that this thread returns, or runs afterwards and sees true. When connectGatt
                    // itself returned null, abandoned is true but there is nothing to close.
                    abandoned[0] = gattHolder[0] == null;
                }
            }

            return gattHolder[0];
        } catch (IllegalArgumentException e) {
            // MAC地址格式错误
            return null;
        }
    }

    /**
     * 执行实际的GATT连接 - 根据Android版本使用最优API
     *
     * @param context 应用上下文
     * @param device  蓝牙设备对象
     * @return BluetoothGatt连接对象
     */
    private BluetoothGatt performConnectGatt(Context context, BluetoothDevice device) {
        // The mask is computed on every release but is passed to connectGatt only on API 26 and
        // above.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int phyMask = getPhyMask(adapter);

        try {
            // Android Pie+ (API 28+) - connectGatt with phy support
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return device.connectGatt(context, false, mGattCallback,
                        BluetoothDevice.TRANSPORT_LE,
                        phyMask,
                        new Handler(Looper.getMainLooper()));
            }
            // Android Oreo (API 26) - connectGatt with phy support
            else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                return device.connectGatt(context, false, mGattCallback,
                        BluetoothDevice.TRANSPORT_LE,
                        phyMask);
            }
            // Other versions (API 21-25, 27)
            else {
                return device.connectGatt(context, false, mGattCallback,
                        BluetoothDevice.TRANSPORT_LE);
            }
        } catch (Exception e) {
            // Any exception from connectGatt ends in null. connectToDevice then logs the failure
            // and caches nothing.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取PHY掩码值
     * 根据设备支持情况返回合适的PHY配置
     */
    private int getPhyMask(BluetoothAdapter adapter) {
        // The short-circuit keeps isLe2MPhySupported, which exists only from API 26, from being
        // called on older releases. Example: an adapter with 2M support gives PHY_LE_1M_MASK |
        // PHY_LE_2M_MASK, and one without gives PHY_LE_1M_MASK | PHY_LE_CODED_MASK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                adapter.isLe2MPhySupported()) {
            // 支持 1M + 2M 模式
            return BluetoothDevice.PHY_LE_1M_MASK | BluetoothDevice.PHY_LE_2M_MASK;
        }
        // 回退到 1M + Coded 模式
        return BluetoothDevice.PHY_LE_1M_MASK | BluetoothDevice.PHY_LE_CODED_MASK;
    }

    /**
     * 配置GATT连接参数以优化性能
     * 通过高优先级连接与高速PHY传输设置实现性能提升
     *
     * @param gatt GATT连接对象
     */
    public void configureGattConnection(BluetoothGatt gatt) {
        // 设置连接优先级为高（说明：调整BLE连接间隔以优化吞吐量）
        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);

        // 设置首选高速PHY（Android O+ 可用）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same mask is used for both transmit and receive. The link may still settle on
            // 1M, because this is only a preference.
            int phyMask = getPhyMask(BluetoothAdapter.getDefaultAdapter());
            gatt.setPreferredPhy(phyMask, phyMask, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
        }
    }

    /**
     * 断开指定设备的GATT连接并清理所有相关资源
     *
     * @param mac 设备MAC地址
     */
    public void disconnectDevice(String mac) {
        String normalizedMac = mac.toUpperCase();
        // Only a connection cached by connectToDevice can be disconnected here.
        BluetoothGatt gatt = GattCacheManager.getInstance().getGatt(normalizedMac);

        if (gatt != null) {
            // 优先断开连接，确保硬件资源释放
            gatt.disconnect();
            // 关闭GATT连接
            gatt.close();
            // 从缓存中移除
            GattCacheManager.getInstance().removeGatt(normalizedMac);
            // 清理该设备的任务队列和监听器
            clearDevice(normalizedMac);

            MinewLogUtil.dShow(TAG, "断开连接: " + normalizedMac);
        } else {
            // With no cached gatt, the listener and queue for this MAC are left in place.
            MinewLogUtil.wShow(TAG, "断开连接失败: 设备未连接 " + normalizedMac);
        }
    }

    /**
     * 写特征值
     *
     * @param mac                设备mac
     * @param serviceUUID        服务uuid
     * @param characteristicUUID 特征uuid
     * @param data               数据
     */
    public void writeCharacteristic(String mac, UUID serviceUUID, UUID characteristicUUID, byte[] data) {
        // Writes default to WRITE_TYPE_NO_RESPONSE.
        writeCharacteristic(mac, serviceUUID, characteristicUUID, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, data);
    }

    /**
     * 写特征值（带写入类型）
     *
     * @param mac                设备MAC地址
     * @param serviceUUID        服务UUID
     * @param characteristicUUID 特征UUID
     * @param writeType          写入类型
     * @param data               写入数据
     */
    public void writeCharacteristic(String mac, UUID serviceUUID, UUID characteristicUUID, int writeType, byte[] data) {
        // Each missing link (no cached gatt, service not discovered yet, characteristic absent)
        // logs a warning and returns. Nothing is queued and no listener callback follows, and the
        // caller gets no return value to detect this.
        String normalizedMac = mac.toUpperCase();
        BluetoothGatt gatt = GattCacheManager.getInstance().getGatt(normalizedMac);

        if (gatt == null) {
            MinewLogUtil.w(TAG, "writeCharacteristic: 设备未连接 " + normalizedMac);
            return;
        }

        BluetoothGattService service = gatt.getService(serviceUUID);
        if (service == null) {
            MinewLogUtil.w(TAG, "writeCharacteristic: 服务不存在 " + serviceUUID);
            return;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
        if (characteristic == null) {
            MinewLogUtil.w(TAG, "writeCharacteristic: 特征不存在 " + characteristicUUID);
            return;
        }

        // The request keeps this write type, so a later call for the same characteristic with
        // another type leaves writes still waiting in the queue as they were.
        characteristic.setWriteType(writeType);
        add(RequestType.WRITE_CHARACTERISTIC, characteristic, normalizedMac, data);
    }

    /**
     * 读特征值
     *
     * @param mac                设备mac
     * @param serviceUUID        服务uuid
     * @param characteristicUUID 特征uuid
     */
    public void readCharacteristic(String mac, UUID serviceUUID, UUID characteristicUUID) {
        // Uses the same lookup chain as the write methods. A failure at any step queues nothing.
        String normalizedMac = mac.toUpperCase();
        BluetoothGatt gatt = GattCacheManager.getInstance().getGatt(normalizedMac);

        if (gatt == null) {
            MinewLogUtil.w(TAG, "readCharacteristic: 设备未连接 " + normalizedMac);
            return;
        }

        BluetoothGattService service = gatt.getService(serviceUUID);
        if (service == null) {
            MinewLogUtil.w(TAG, "readCharacteristic: 服务不存在 " + serviceUUID);
            return;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
        if (characteristic == null) {
            MinewLogUtil.w(TAG, "readCharacteristic: 特征不存在 " + characteristicUUID);
            return;
        }

        add(RequestType.READ_CHARACTERISTIC, characteristic, normalizedMac, null);
    }

    /**
     * 写描述符
     *
     * @param mac                设备mac
     * @param serviceUUID        服务uuid
     * @param characteristicUUID 特征uuid
     * @param descriptorUUID     描述符uuid
     * @param data               数据
     */
    public void writeDescripter(String mac, UUID serviceUUID, UUID characteristicUUID,
                                UUID descriptorUUID, byte[] data) {
        // The descriptor is found only under characteristicUUID within serviceUUID, so the same
        // descriptor UUID under another characteristic is not reached.
        String normalizedMac = mac.toUpperCase();
        BluetoothGatt gatt = GattCacheManager.getInstance().getGatt(normalizedMac);

        if (gatt == null) {
            MinewLogUtil.w(TAG, "writeDescripter: 设备未连接 " + normalizedMac);
            return;
        }

        BluetoothGattService service = gatt.getService(serviceUUID);
        if (service == null) {
            MinewLogUtil.w(TAG, "writeDescripter: 服务不存在 " + serviceUUID);
            return;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUUID);
        if (characteristic == null) {
            MinewLogUtil.w(TAG, "writeDescripter: 特征不存在 " + characteristicUUID);
            return;
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUUID);
        if (descriptor == null) {
            MinewLogUtil.w(TAG, "writeDescripter: 描述符不存在 " + descriptorUUID);
            return;
        }

        // The value is stored on the shared descriptor at enqueue time and kept by the request, so
        // two writes to the same descriptor queued together each send their own value.
        descriptor.setValue(data);
        add(RequestType.WRITE_DESCRIPTOR, descriptor, normalizedMac);
    }

    /**
     * 移除指定设备的任务队列
     *
     * @param mac 设备MAC地址
     */
    public synchronized void removeDeviceTask(String mac) {
        // Synchronized with add and processNext because the inner LinkedList is not thread-safe.
        // The empty queue stays in the map, so the next add makes its size 1 and starts at once. A
        // request already posted to the Handler still runs, and its callback then finds an empty
        // queue, so processNext returns without effect.
        String normalizedMac = mac.toUpperCase();
        Queue<Request> queue = deviceQueues.get(normalizedMac);
        if (queue != null) {
            int queueSize = queue.size();
            queue.clear();
            if (queueSize > 0) {
                MinewLogUtil.d(TAG, "移除设备任务: " + normalizedMac + ", 共 " + queueSize + " 个");
            }
        }
    }

    // ================== 蓝牙回调封装 ================================================================

    /**
     * 蓝牙GATT回调
     */
    BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        /**
         * 连接状态变化
         * 此方法在GATT客户端连接或与关联的远程设备断开连接时触发。
         *
         * 注意：
         * 1. newState状态常量：
         *    - STATE_CONNECTED (2): 已连接到GATT服务端
         *    - STATE_CONNECTING (1): 正在连接到GATT服务端
         *    - STATE_DISCONNECTED (0): 已与GATT服务端断开连接
         *    - STATE_DISCONNECTING (3): 正在断开与GATT服务端的连接
         *
         * 2. status错误码常量：
         *    - GATT_SUCCESS (0): 操作成功
         *    - GATT_FAILURE (257): 操作失败
         *    - GATT_INSUFFICIENT_AUTHENTICATION (5): 认证不足
         *    - GATT_INSUFFICIENT_ENCRYPTION (15): 加密不足
         *    - GATT_INVALID_ATTRIBUTE_LENGTH (13): 属性长度无效
         *    - GATT_INVALID_OFFSET (7): 属性偏移量无效
         *    - GATT_READ_NOT_PERMITTED (2): 读取不被允许
         *    - GATT_WRITE_NOT_PERMITTED (3): 写入不被允许
         *    - GATT_REQUEST_NOT_SUPPORTED (6): 请求不被支持
         */
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            MinewLogUtil.dShow(TAG, "onConnectionStateChange");
            // The listener is notified before the queue is cleared. It sees the state change while
            // requests may still be waiting.
            String macUpper = gatt.getDevice().getAddress().toUpperCase();
            BluetoothListener listener = deviceListeners.get(macUpper);

            if (listener != null) {
                listener.onConnectStateChange(gatt, status, newState);
            }

            // 处理连接状态为成功或失败
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // 断开连接，移除设备任务
                    removeDeviceTask(macUpper);
                    MinewLogUtil.dShow(TAG, "设备断开，清理任务队列: " + macUpper);
                }
            } else {
                // 连接失败，移除设备任务
                removeDeviceTask(macUpper);
                MinewLogUtil.wShow(TAG, "连接失败，清理任务队列: " + macUpper + ", status=" + status);
            }
        }

        /**
         * 服务发现
         * 当发现新服务（即调用discoverServices后）时调用此方法
         * status: BluetoothGatt.GATT_SUCCESS 表示服务发现成功
         */
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            // Service discovery is not one of the queued request types, so this callback does not
            // call processNext.
            MinewLogUtil.dShow(TAG, "onServicesDiscovered");
            String macUpper = gatt.getDevice().getAddress().toUpperCase();
            BluetoothListener listener = deviceListeners.get(macUpper);
            if (listener != null) {
                listener.onServiceDiscover(gatt, status);
            }
        }

        /**
         * 特征读取回调
         * 当远程设备返回特征的值时触发
         *
         * 注意：只有在读取操作时调用readCharacteristic触发
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            MinewLogUtil.dShow(TAG, "onCharacteristicRead");
            String macUpper = gatt.getDevice().getAddress().toUpperCase();
            BluetoothListener listener = deviceListeners.get(macUpper);
            if (listener != null) {
                listener.onCharacterRead(gatt, characteristic, status);
            }
            // Removes the head on the assumption that it is the read this callback completes. This
            // holds because add starts a request only when it is alone in the queue, and
            // processNext starts the next only after polling, so each device has at most one
            // request in flight.
            processNext(macUpper);
        }

        /**
         * 特征写入回调
         * 调用writeCharacteristic成功后触发
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            MinewLogUtil.dShow(TAG, "onCharacteristicWrite");
            String macUpper = gatt.getDevice().getAddress().toUpperCase();
            BluetoothListener listener = deviceListeners.get(macUpper);
            if (listener != null) {
                listener.onCharacterWrite(gatt, characteristic, status);
            }
            processNext(macUpper);
        }

        /**
         * 特征通知回调
         * 对于由对端远程设备更新的特征，触发此回调
         *
         * 注意：必须调用setCharacteristicNotification()启用通知
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications are unsolicited and hold no queue slot, so this callback does not call
            // processNext.
            MinewLogUtil.dShow(TAG, "onCharacteristicChanged");
            String macUpper = gatt.getDevice().getAddress().toUpperCase();
            BluetoothListener listener = deviceListeners.get(macUpper);
            if (listener != null) {
                listener.onCharacterChanged(gatt, characteristic);
            }
        }

        /**
         * 描述符读取回调
         * 调用readDescriptor成功后触发
         */
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            MinewLogUtil.dShow(TAG, "onDescriptorRead");
            String macUpper = gatt.getDevice().getAddress().toUpperCase();
            BluetoothListener listener = deviceListeners.get(macUpper);
            if (listener != null) {
                listener.onDescriptorRead(gatt, descriptor, status);
            }
            processNext(macUpper);
        }

        /**
         * 描述符写入回调
         * 调用writeDescriptor成功后触发
         * 运行时向设备写描述时的回调，用于通知启用成功|失败
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            MinewLogUtil.dShow(TAG, "onDescriptorWrite");
            String macUpper = gatt.getDevice().getAddress().toUpperCase();
            BluetoothListener listener = deviceListeners.get(macUpper);
            if (listener != null) {
                listener.onDescriptorWrite(gatt, descriptor, status);
            }

            // 写入成功且为通知描述符时向回调传入true，否则传入false
            if (status == BluetoothGatt.GATT_SUCCESS && UUIDConfig.COMMON.equals(descriptor.getUuid())) {
                MinewLogUtil.dShow(TAG, "使能通知成功: " + macUpper);
                if (listener != null) {
                    listener.enableNotification(gatt, descriptor, status, true);
                }
            } else {
                MinewLogUtil.eShow(TAG, "使能通知失败: " + macUpper);
                if (listener != null) {
                    listener.enableNotification(gatt, descriptor, status, false);
                }
            }

            // 继续处理下一个请求
            processNext(macUpper);
        }

        /**
         * MTU改变回调
         * 当MTU协商完成时触发
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // MTU requests are not part of the queue, so this callback does not call processNext.
            MinewLogUtil.dShow(TAG, "onMtuChanged");
            String macUpper = gatt.getDevice().getAddress().toUpperCase();
            BluetoothListener listener = deviceListeners.get(macUpper);
            if (listener != null) {
                listener.onMtuChanged(gatt, mtu, status);
            }
        }
    };

    /**
     * 刷新指定GATT连接的设备内部缓存
     *
     * @param gatt 要刷新缓存的GATT连接
     * @return 刷新操作是否成功发起
     */
    public boolean refreshDeviceCache(BluetoothGatt gatt) {
        // getMethod finds only public methods. If refresh is absent, or invoke fails, the
        // exception is caught and false is returned. On success the Boolean result is unboxed and
        // returned.
        try {
            // 使用反射调用隐藏的BluetoothGatt.refresh()方法
            final Method refreshMethod = gatt.getClass().getMethod("refresh");
            if (refreshMethod != null) {
                boolean result = (boolean) refreshMethod.invoke(gatt);
                MinewLogUtil.d(TAG, "刷新设备缓存: " + (result ? "成功" : "失败"));
                return result;
            }
        } catch (Exception e) {
            MinewLogUtil.e(TAG, "刷新设备缓存异常", e);
        }
        return false;
    }

    // ================== GATT请求队列管理 ================================================================

    /**
     * 添加描述符请求到队列
     *
     * @param type       请求类型
     * @param descriptor 蓝牙描述符
     * @param mac        设备MAC地址
     */
    private void add(RequestType type, BluetoothGattDescriptor descriptor, String mac) {
        // The constructor reads the descriptor's current value, which writeDescripter has just
        // set, before the queue lock is taken.
        add(mac, new Request(type, descriptor, mac));
    }

    /**
     * 添加特征请求到队列
     *
     * @param type           请求类型
     * @param characteristic 蓝牙特征
     * @param mac            设备MAC地址
     * @param data           写入数据
     */
    private void add(RequestType type, BluetoothGattCharacteristic characteristic, String mac, byte[] data) {
        // The Request constructor takes the write type from the characteristic at this moment,
        // right after writeCharacteristic set it.
        add(mac, new Request(type, characteristic, mac, data));
    }

    /**
     * 添加请求到设备队列（同步方法）
     * 如果队列为空，则立即执行该请求
     */
    private synchronized void add(String mac, Request request) {
        // A null mac is ignored here. The public callers would already have failed on toUpperCase.
        if (mac == null || request == null) {
            return;
        }

        // The ConcurrentHashMap guards only the map. Each inner LinkedList is read and changed
        // only inside the synchronized add, processNext and removeDeviceTask.
        Queue<Request> queue = deviceQueues.get(mac);
        if (queue == null) {
            queue = new LinkedList<>();
            deviceQueues.put(mac, queue);
        }

        queue.add(request);

        // 如果是第一个请求，立即执行
        if (queue.size() == 1) {
            BluetoothGatt gatt = GattCacheManager.getInstance().getGatt(mac);
            if (gatt != null) {
                request.start(gatt);
            } else {
                MinewLogUtil.w(TAG, "设备未连接，跳过执行: " + mac);
                // The new request is the head, so processNext polls it and the queue becomes
                // empty. The request is dropped without ever running.
                processNext(mac);
            }
        }
    }

    /**
     * 处理下一个请求（同步方法）
     * 当前请求执行完成后调用，继续执行队列中的下一个
     */
    private synchronized void processNext(String mac) {
        if (mac == null) {
            return;
        }

        try {
            Queue<Request> queue = deviceQueues.get(mac);

            // 队列为空直接返回
            if (queue == null || queue.isEmpty()) {
                return;
            }

            // 移除已完成的请求
            queue.poll();

            // 如果队列不为空，执行下一个
            if (!queue.isEmpty()) {
                Request request = queue.peek();
                BluetoothGatt gatt = GattCacheManager.getInstance().getGatt(mac);

                if (gatt != null) {
                    if (request == null) return;
                    request.start(gatt);
                } else {
                    MinewLogUtil.w(TAG, "processNext 设备已断开，跳过任务: " + mac);
                    // 递归处理下一个
                    processNext(mac);
                }
            }
        } catch (Exception e) {
            // A failure is only logged, and the queue stays as it was when the exception occurred.
            MinewLogUtil.e(TAG, "processNext 异常: " + mac, e);
        }
    }
}
