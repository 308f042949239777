/*
 * Drives a timed BLE scan over the shared LollipopScanner and reports devices from
 * DeviceCacheManager; subclasses decide which advertisements count and how they become MinewDevice
 * objects. A volatile state moves from IDLE to SCANNING in scanDeviceByStrategy, and from SCANNING
 * to STOPPING in stopScan or release. It returns to IDLE once the radio scan has been stopped.
 * While SCANNING, a repeating main-thread task sends the listener a cache snapshot every scan
 * interval, and a one-shot task ends the scan after the scan duration with a final snapshot.
 * initialize must run first, because every timer uses the Handler it creates.
 */
package com.melrelix.semi.sdk.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.cache.DeviceCacheManager;
import com.melrelix.sdk.ble.base.config.SDKConstants;
import com.melrelix.sdk.ble.base.enums.ScanState;
import com.melrelix.sdk.ble.base.scan.IScanDeviceManager;
import com.melrelix.sdk.ble.base.scan.LollipopScanner;
import com.melrelix.sdk.ble.base.scan.OnScanResultListener;
import com.melrelix.sdk.ble.base.scan.ScanResultListener;
import com.melrelix.sdk.ble.base.scan.ScanSetting;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;

import java.util.List;

/**
 * 基础扫描设备管理器
 * <p>
 * 提供所有芯片品类通用的扫描功能实现。
 * 不同芯片品类的扫描管理器可以继承此类，
 * 并实现 {@link #matchFilterAdvertisement(BluetoothDevice, byte[])} 和
 * {@link #parseAdvertisement(BluetoothDevice, int, byte[], MinewDevice)} 方法以处理特定品类的广播数据。
 * </p>
 */
public abstract class BaseMinewSemiScanDeviceManager implements IScanDeviceManager, ScanResultListener {

    private static final String TAG = "MinewSemiScanDeviceManager";
    private OnScanResultListener mScanResultListener;
    private Handler mHandler;
    private List<ScanFilter> mCustomScanFilterList;
    private long scanInterval;
    private long scanDuration;
    private Context mContext;
    /**
     * Volatile so a write made on one thread is seen by scan callbacks or handler tasks running on
     * another.
     */
    private volatile ScanState scanState = ScanState.IDLE;

    @Override
    public void initialize(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void startScan(OnScanResultListener listener) {
        // Uses the SDKConstants defaults and no filters, which startBluetoothScan treats as an
        // unfiltered scan.
        ScanSetting scanSetting = new ScanSetting.Builder()
                .scanDuration(SDKConstants.DEFAULT_SCAN_TIME)
                .scanInterval(SDKConstants.DEFAULT_SCAN_INTERVAL)
                .customScanFilterList(null)
                .build();
        startScan(scanSetting, listener);
    }

    @Override
    public void startScan(ScanSetting scanSetting, OnScanResultListener listener) {
        if (scanSetting == null) {
            throw new IllegalArgumentException("ScanSetting 不能为 null");
        }
        // A second start while SCANNING, or during the roughly 100 ms STOPPING window, is dropped
        // with a log and keeps the earlier listener.
        if (scanState != ScanState.IDLE) {
            MinewLogUtil.wShow(TAG, "扫描已在进行中或正在停止，当前状态: " + scanState);
            return;
        }
        this.mScanResultListener = listener;
        scanDeviceByStrategy(scanSetting);
    }

    @Override
    public void stopScan() {
        if (scanState != ScanState.SCANNING) {
            MinewLogUtil.dShow(TAG, "扫描未启动或已停止，当前状态: " + scanState);
            return;
        }
        // STOPPING refuses new starts and makes onScanResult ignore late results. The delayed task
        // below stops the radio and resets the state to IDLE about 100 ms later.
        scanState = ScanState.STOPPING;
        MinewLogUtil.dShow(TAG, "开始停止扫描");
        mHandler.removeCallbacks(mTimeRunnable);
        mHandler.removeCallbacks(mStopScanRunnable);
        mHandler.postDelayed(() -> {
            stopBluetoothScan();
            scanState = ScanState.IDLE;
            MinewLogUtil.dShow(TAG, "停止扫描完成，状态已重置为 IDLE");
        }, 100);
    }

    @Override
    public void release() {
        // Unlike stopScan, release stops the radio at once, drops the listener and unregisters
        // from the scanner, so no later result or snapshot reaches this manager.
        scanState = ScanState.STOPPING;
        mHandler.removeCallbacks(mTimeRunnable);
        mHandler.removeCallbacks(mStopScanRunnable);
        stopBluetoothScan();
        mScanResultListener = null;
        LollipopScanner scanner = LollipopScanner.getInstance();
        scanner.unregisterListener(this);
        scanState = ScanState.IDLE;
        MinewLogUtil.dShow(TAG, "资源已释放");
    }

    /**
     * 扫描回调：从 ScanResultListener 接口实现
     * <p>
     * 直接处理蓝牙扫描结果，解析广播数据并写入设备缓存。
     * </p>
     */
    @Override
    public void onScanResult(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        if (scanState != ScanState.SCANNING) {
            return;
        }
        try {
            if (!matchFilterAdvertisement(bluetoothDevice, scanRecord)) {
                return;
            }
            // Uppercasing gives each device one cache key whatever case the platform reports. The
            // cached entry, or null for an unseen device, lets the subclass update an existing
            // MinewDevice. A null result leaves the cache unchanged.
            String deviceMac = bluetoothDevice.getAddress().toUpperCase();
            MinewDevice cachedDevice = DeviceCacheManager.getInstance().getDevice(deviceMac);
            MinewDevice device = parseAdvertisement(bluetoothDevice, rssi, scanRecord, cachedDevice);
            if (device != null) {
                DeviceCacheManager.getInstance().putDevice(deviceMac, device);
            }
        } catch (Exception e) {
            MinewLogUtil.e(TAG, "处理扫描结果失败: " + bluetoothDevice.getAddress(), e);
        }
    }

    /**
     * 扫描失败回调
     *
     * @param errorCode 错误码
     */
    @Override
    public void onScanFailed(int errorCode) {

    }

    /**
     * 定时回调任务
     */
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (scanState != ScanState.SCANNING) {
                MinewLogUtil.d(TAG, "扫描已停止，取消定时任务，当前状态: " + scanState);
                return;
            }
            // Rescheduling before the callback means a stopScan called from inside the listener
            // also removes this next tick. Example: an interval of 1000 ms and a duration of 10000
            // ms give snapshots about once a second until the stop task runs at 10000 ms.
            mHandler.postDelayed(mTimeRunnable, scanInterval);
            if (mScanResultListener != null) {
                mScanResultListener.onScanResult(DeviceCacheManager.getInstance().getAllDevices());
            }
        }
    };

    /**
     * 停止扫描任务
     */
    private Runnable mStopScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (scanState != ScanState.SCANNING) {
                MinewLogUtil.d(TAG, "扫描已停止，忽略停止任务，当前状态: " + scanState);
                return;
            }
            // stopScan sets STOPPING and cancels both tasks, so the final snapshot below goes out
            // about 100 ms before the radio scan actually stops.
            stopScan();
            if (mScanResultListener != null) {
                mScanResultListener.onStopScanResult(DeviceCacheManager.getInstance().getAllDevices());
            }
        }
    };

    private void scanDeviceByStrategy(ScanSetting scanSetting) {
        scanInterval = scanSetting.getScanInterval();
        scanDuration = scanSetting.getScanDuration();
        mCustomScanFilterList = scanSetting.getCustomScanFilterList();
        // The state is set before the tasks are posted so their SCANNING checks pass. Removing old
        // callbacks first keeps the timers of a previous scan from firing into this one.
        scanState = ScanState.SCANNING;
        MinewLogUtil.dShow(TAG, "扫描状态设置为 SCANNING");
        mHandler.removeCallbacks(mTimeRunnable);
        mHandler.removeCallbacks(mStopScanRunnable);
        mHandler.postDelayed(mTimeRunnable, scanInterval);
        mHandler.postDelayed(mStopScanRunnable, scanDuration);
        // Posted rather than called directly, so the radio starts on the main thread after
        // startScan has returned.
        mHandler.post(() -> startBluetoothScan());
    }

    private void startBluetoothScan() {
        try {
            LollipopScanner scanner = LollipopScanner.getInstance();
            // An empty filter list is passed on as null, the same as having no filters.
            if (mCustomScanFilterList == null || mCustomScanFilterList.isEmpty()) {
                scanner.setScanFilters(null);
            } else {
                scanner.setScanFilters(mCustomScanFilterList);
            }
            scanner.startScan();
            // Results arriving through this registration are handled only while the state is
            // SCANNING.
            scanner.registerListener(this);
            MinewLogUtil.dShow(TAG, "扫描已启动");
        } catch (Exception e) {
            MinewLogUtil.e(TAG, "启动扫描失败", e);
        }
    }

    private void stopBluetoothScan() {
        try {
            LollipopScanner scanner = LollipopScanner.getInstance();
            scanner.stopScan();
        } catch (Exception e) {
            MinewLogUtil.e(TAG, "停止蓝牙扫描失败", e);
        }
    }

    public boolean isScanning() {
        return scanState == ScanState.SCANNING;
    }
}
