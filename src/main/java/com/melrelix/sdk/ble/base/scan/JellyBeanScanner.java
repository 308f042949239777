/*
 * Runs a legacy BLE scan through BluetoothAdapter.startLeScan as a process-wide singleton and fans
 * each raw result out to every registered ScanResultListener. The platform callback does no work
 * itself: it hands each result to the executor returned by getDiskIO, which walks the listener
 * list and calls each listener in turn. The listener list is the only shared state. Listeners can
 * be added or removed at any time, including while a scan is running.
 */
package com.melrelix.sdk.ble.base.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.melrelix.sdk.ble.base.task.MinewExecutors;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JellyBeanScanner {
    public static final String TAG = "JellyBeanScanner";

    private JellyBeanScanner() {

    }

    /**
     * Volatile so that the double-checked read in getInstance never sees a partly built instance
     * from another thread.
     */
    private static volatile JellyBeanScanner single = null;
    // 使用支持多监听器的数据结构
    private final List<ScanResultListener> listeners =
            new CopyOnWriteArrayList<>();

    /**
     * The first check skips the lock once the instance exists; the second check, under the class
     * lock, stops two racing threads from each creating one.
     */
    public static JellyBeanScanner getInstance() {
        if (single == null) {
            synchronized (JellyBeanScanner.class) {
                if (single == null) {
                    single = new JellyBeanScanner();
                }
            }
        }
        return single;
    }

    /**
     * With no default adapter, as on hardware without Bluetooth, this returns silently and no
     * results ever arrive.
     */
    public void startScan() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }

    public void stopScan() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && mLeScanCallback != null) {
            bluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice bluetoothDevice, final int rssi, final byte[] scanRecord) {

                    // Dispatch runs off the scan callback thread, so listeners may do slow
                    // parsing. The CopyOnWriteArrayList is iterated as a snapshot, so listeners
                    // registered or removed during a dispatch only take effect on the next result.
                    MinewExecutors.getInstance().getDiskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // 分发给所有监听器
                            for (ScanResultListener listener : listeners) {
                                // Catching per listener means one throwing listener is only logged
                                // and the rest still receive the same result.
                                try {
                                    listener.onScanResult(bluetoothDevice, rssi, scanRecord);
                                } catch (Exception e) {
                                    MinewLogUtil.e(TAG,
                                            "监听器处理失败: " + listener.getClass().getSimpleName(), e);
                                }
                            }
                        }
                    });
                }
            };

    /**
     * 注册扫描监听器
     *
     * @param listener 监听器实例
     */
    public void registerListener(ScanResultListener listener) {
        // Null and listeners already present (by equals) are ignored, so registering twice never
        // doubles deliveries.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            MinewLogUtil.d(TAG, "注册监听器: " + listener.getClass().getSimpleName()
                    + ", 当前总数: " + listeners.size());
        }
    }

    /**
     * 注销扫描监听器
     *
     * @param listener 监听器实例
     */
    public void unregisterListener(ScanResultListener listener) {
        // Logs only when something was actually removed; unknown or null listeners are a no-op.
        if (listeners.remove(listener)) {
            MinewLogUtil.d(TAG, "注销监听器: " + listener.getClass().getSimpleName()
                    + ", 剩余: " + listeners.size());
        }
    }

    /**
     * 清空所有监听器
     */
    public void clearListeners() {
        int size = listeners.size();
        listeners.clear();
        MinewLogUtil.d(TAG, "清空所有监听器, 共 " + size + " 个");
    }

    /**
     * 获取当前监听器数量
     *
     * @return 监听器数量
     */
    public int getListenerCount() {
        return listeners.size();
    }

    // ========== 向后兼容的方法 ==========

    /**
     * 设置扫描结果监听器(向后兼容)
     *
     * @param listener 扫描结果监听器
     * @deprecated 使用 {@link #registerListener(ScanResultListener)} 代替
     */
    @Deprecated
    public void setScanResultListener(ScanResultListener listener) {
        // 清空旧的单一监听器(保持旧行为)
        listeners.clear();
        // This replaces every listener, including ones added through registerListener; passing
        // null leaves the list empty.
        if (listener != null) {
            listeners.add(listener);
            MinewLogUtil.w(TAG, "使用已废弃的 setScanResultListener，建议使用 registerListener");
        }
    }
}
