/*
 * Runs a BLE scan through the BluetoothLeScanner API as a singleton and relays each result's
 * device, RSSI and raw record bytes to every registered ScanResultListener. setScanFilters fills
 * the shared filter list, and startScan later reads that list and builds low-latency settings,
 * keeping the scanner so stopScan can stop the same scan. Individual and batched results go
 * through the executor returned by getDiskIO. Scan failures are reported straight away on the
 * callback thread. The listener list works as in the legacy scanner: no duplicates, and each
 * listener is isolated from the others' exceptions.
 */
package com.melrelix.sdk.ble.base.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import com.melrelix.sdk.ble.base.task.MinewExecutors;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LollipopScanner {
    public static final String TAG = "LollipopScanner";

    private LollipopScanner() {
        // On API 27 and above the filter list starts with one empty ScanFilter, which sets no
        // criteria and so matches every advertisement; below that the list stays empty and the
        // scan is unfiltered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            scanFilter.add(new ScanFilter.Builder().build());
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            scanFilter.add(new ScanFilter.Builder().build());
        }
    }

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static LollipopScanner single = null;
    /**
     * Owned by this class; setScanFilters copies elements into it rather than keeping the caller's
     * list.
     */
    private List<ScanFilter> scanFilter = new ArrayList<>();
    // 使用支持多监听器的数据结构
    private final List<ScanResultListener> listeners =
            new CopyOnWriteArrayList<>();
    /**
     * Kept from the last startScan so stopScan stops that same scanner; it stays null until
     * startScan runs.
     */
    private BluetoothLeScanner scanner;
    private ScanSettings scanSettings;

    public static LollipopScanner getInstance() {
        if (single == null) {
            synchronized (LollipopScanner.class) {
                if (single == null) {
                    single = new LollipopScanner();
                }
            }
        }
        return single;
    }


    /**
     * The list is cleared first, so each call replaces the previous filters. Null or empty input
     * falls back to the same default as the constructor. Filters take effect only on the next
     * startScan.
     */
    public void setScanFilters(List<ScanFilter> scanFilters) {
        scanFilter.clear();
        if (scanFilters != null && scanFilters.size() > 0) {
            scanFilter.addAll(scanFilters);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                scanFilter.add(new ScanFilter.Builder().build());
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                scanFilter.add(new ScanFilter.Builder().build());
            }
        }
    }

    /**
     * getBluetoothLeScanner returns null while Bluetooth is off, in which case no scan starts and
     * no failure callback fires.
     */
    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
            // A delay of 0 asks for each result to be delivered on its own through onScanResult
            // rather than held for batches.
            builder.setReportDelay(0);
            builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE).setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            // setLegacy(false) and setPhy exist only from API 26; setting legacy false also
            // includes extended advertisements.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                builder.setLegacy(false).setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED);
            }
            scanSettings = builder.build();
            MinewLogUtil.d(TAG, "开始扫描,scanFilter 有" + scanFilter.size() + "个");
            scanner.startScan(scanFilter, scanSettings, mScanCallback);
        }
    }

    /**
     * The call is skipped unless the adapter is on and a scanner was kept by an earlier startScan,
     * so calling this before any start does nothing.
     */
    public void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int adapterState = adapter.getState();
        if (scanner != null && mScanCallback != null && adapterState == BluetoothAdapter.STATE_ON) {
            scanner.stopScan(mScanCallback);
        }
    }

    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            // Parsing in listeners happens on the executor, keeping the platform's scan callback
            // thread free.
            MinewExecutors.getInstance().getDiskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // 分发给所有监听器
                    for (ScanResultListener listener : listeners) {
                        try {
                            // getScanRecord is read inside the try, so if it is null the resulting
                            // exception is logged for each listener and the result is dropped, not
                            // thrown.
                            listener.onScanResult(
                                    result.getDevice(),
                                    result.getRssi(),
                                    result.getScanRecord().getBytes()
                            );
                        } catch (Exception e) {
                            MinewLogUtil.e(TAG,
                                    "监听器处理失败: " + listener.getClass().getSimpleName(), e);
                        }
                    }
                }
            });

        }

        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            // Results are delivered one at a time in list order, with every listener getting each
            // result before the next one is handled.
            MinewExecutors.getInstance().getDiskIO().execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < results.size(); i++) {
                        ScanResult result = results.get(i);
                        // 分发给所有监听器
                        for (ScanResultListener listener : listeners) {
                            try {
                                listener.onScanResult(
                                        result.getDevice(),
                                        result.getRssi(),
                                        result.getScanRecord().getBytes()
                                );
                            } catch (Exception e) {
                                MinewLogUtil.e(TAG,
                                        "监听器处理失败: " + listener.getClass().getSimpleName(), e);
                            }
                        }
                    }

                }
            });

        }

        @Override
        public void onScanFailed(int errorCode) {
            // Unlike results, failures are dispatched on the platform callback thread without
            // going through the executor.
            super.onScanFailed(errorCode);
            // 通知所有监听器
            for (ScanResultListener listener : listeners) {
                try {
                    listener.onScanFailed(errorCode);
                } catch (Exception e) {
                    MinewLogUtil.e(TAG,
                            "监听器处理失败: " + listener.getClass().getSimpleName(), e);
                }
            }
        }
    };

    /**
     * 注册扫描监听器
     *
     * @param listener 监听器实例
     */
    public void registerListener(ScanResultListener listener) {
        // Null and already-registered listeners are ignored, so each listener receives each result
        // once.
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
        // Clears all listeners, including any from registerListener, before adding this one; null
        // leaves none.
        if (listener != null) {
            listeners.add(listener);
            MinewLogUtil.w(TAG, "使用已废弃的 setScanResultListener，建议使用 registerListener");
        }
    }
}
