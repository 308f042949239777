/*
 * Drives a firmware upgrade of one BLE device in three stages: it sends a text command through the
 * device manager's transport, waits after an OK reply, scans for the same MAC address, then copies
 * a ZIP from the app assets into the cache directory and hands it to the Nordic DFU service. All
 * progress lives in fields of the single shared instance, so initialize must run before
 * startOtaUpgrade, and only one address, file name and listener are held at a time. The delayed
 * scan start and the scan timeout are posted to a main-looper Handler. The DFU progress adapter
 * turns library events into OtaProgressListener calls. Each terminal DFU event, and
 * stopOtaUpgrade, stops scanning, cancels the timeout, deletes the temporary ZIP and clears the
 * per-upgrade fields.
 */
package com.melrelix.semi.sdk.ota;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.scan.OnScanResultListener;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;
import com.melrelix.semi.sdk.interfaces.OnTransportListener;
import com.melrelix.semi.sdk.interfaces.OnTransportReceivedDataListener;
import com.melrelix.semi.sdk.manager.MinewSemiBleDevicesManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * OTA 升级管理器
 *
 * <p>功能说明：</p>
 * <ul>
 *   <li>发送固件文件给设备进行 OTA 升级</li>
 *   <li>先发送 "TTM:DFU" 指令让设备进入 DFU 升级模式</li>
 *   <li>设备重启后按 MAC 地址扫描 DFU 设备</li>
 *   <li>使用 Nordic DFU SDK 进行 BLE OTA 固件升级</li>
 * </ul>
 *
 * <p>使用示例：</p>
 * <pre>
 * MinewSemiOtaManager otaManager = MinewSemiOtaManager.getInstance();
 * otaManager.initialize(context);
 * 
 * // 直接从 assets 加载 ZIP 文件
 * otaManager.startOtaUpgrade(macAddress, "firmware.zip", new MinewSemiOtaManager.OtaProgressListener() {
 *     {@literal @}Override
 *     public void onStateChanged(OtaState state, String message) { ... }
 *     {@literal @}Override
 *     public void onDfuProgress(int percent, String message) { ... }
 *     {@literal @}Override
 *     public void onComplete(String message) { ... }
 *     {@literal @}Override
 *     public void onError(String error) { ... }
 * });
 * </pre>
 */
public class MinewSemiOtaManager {
    // 日志标签
    private static final String TAG = "MinewSemiOtaManager";

    // DFU 指令
    private static final String CMD_ENTER_DFU = "TTM:DFU";
    // 响应成功标识
    private static final String RESPONSE_OK = "TTM:OK";


    /**
     * Holds the listener given to startScan; stopScanning sets it to null, and the listener's own
     * mIsDfuInProgress and mDfuDeviceFound checks stop it from acting on results once the device
     * has been found.
     */
    private OnScanResultListener mScanResultListener;
    /**
     * Passed as the last argument of transportData in enterDfuMode.
     */
    private static final int COMMAND_TIMEOUT = 5000;

    // DFU Service UUID
    private static final String DFU_SERVICE_UUID = "0000FE59-0000-1000-8000-00805F9B34FB";

    // 扫描超时时间（毫秒）
    private static final int SCAN_TIMEOUT = 30000;
    // 设备断开等待时间（毫秒）
    private static final int DFU_DISCONNECT_WAIT = 5000;
    /**
     * Set by initialize and cleared by release; startOtaUpgrade refuses to run while it is null,
     * and asset access, the cache directory and the DFU service start all depend on it.
     */
    private Context mContext;
    private MinewSemiBleDevicesManager mDeviceManager;
    /**
     * Bound to the main looper in the constructor, so the delayed scan start and the scan timeout
     * both run on the main thread.
     */
    private Handler mHandler;

    /**
     * True from scanForDfuDevice until stopScanning; the scan timeout reports an error only while
     * it is still true, so a timeout that runs after the device was found does nothing.
     */
    private boolean mIsScanning = false;
    private boolean mDfuDeviceFound = false; // 标记是否已找到 DFU 设备，避免重复触发升级
    /**
     * Set in prepareDfuUpgrade only after the asset copy succeeds, and cleared by every terminal
     * DFU callback and by stopOtaUpgrade.
     */
    private boolean mIsDfuInProgress = false; // 标记 DFU 升级是否正在进行中

    // 当前升级参数
    private String mCurrentMacAddress;
    private String mAssetsZipFileName; // assets 中的 ZIP 文件名
    /**
     * Created by copyAssetToTempFile under a timestamped name; deleteTempFile removes the file and
     * resets this field.
     */
    private File mTempZipFile; // 临时 ZIP 文件（内部使用）

    // 回调监听器
    private OtaProgressListener mProgressListener;

    // DFU 控制器（用于中止操作）
    private DfuServiceController mDfuController;

    // DFU 进度监听器
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        // The connection and start stages all report 0 percent; only onProgressChanged passes the
        // library's own percentage, and the later stages use the fixed values 5, 95, 98 and 100.
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            MinewLogUtil.d(TAG, "DFU: 正在连接设备...");
            if (mProgressListener != null) {
                mProgressListener.onDfuProgress(0, "正在连接设备...");
            }
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            MinewLogUtil.d(TAG, "DFU: 设备已连接");
            if (mProgressListener != null) {
                mProgressListener.onDfuProgress(0, "设备已连接");
            }
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            MinewLogUtil.d(TAG, "DFU: 升级开始...");
            if (mProgressListener != null) {
                mProgressListener.onDfuProgress(0, "升级开始...");
            }
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            MinewLogUtil.d(TAG, "DFU: 升级已启动");
            if (mProgressListener != null) {
                mProgressListener.onDfuProgress(0, "升级已启动");
            }
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            MinewLogUtil.d(TAG, "DFU: 正在使能 DFU 模式...");
            if (mProgressListener != null) {
                mProgressListener.onDfuProgress(5, "正在使能 DFU 模式...");
            }
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            // Both strings are formatted with the default locale; for percent 42 and speed 12.345
            // the log shows "12.35 KB/s" while the listener gets "升级中 42% (12.3 KB/s)".
            MinewLogUtil.d(TAG, String.format("DFU: 进度 %d%%, 速度 %.2f KB/s", percent, speed));
            if (mProgressListener != null) {
                mProgressListener.onDfuProgress(percent, String.format("升级中 %d%% (%.1f KB/s)", percent, speed));
            }
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            MinewLogUtil.d(TAG, "DFU: 正在验证固件...");
            if (mProgressListener != null) {
                mProgressListener.onDfuProgress(95, "正在验证固件...");
            }
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            MinewLogUtil.d(TAG, "DFU: 正在断开连接...");
            if (mProgressListener != null) {
                mProgressListener.onDfuProgress(98, "正在断开连接...");
            }
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            MinewLogUtil.d(TAG, "DFU: 设备已断开");
            if (mProgressListener != null) {
                // 100 is only a progress value here; success reaches the caller solely through
                // onComplete in onDfuCompleted.
                mProgressListener.onDfuProgress(100, "设备已断开");
            }
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            MinewLogUtil.d(TAG, "DFU: 升级完成！");

            // 确保停止所有可能的操作
            stopScanning();
            // Teardown runs before the caller is notified, so a listener that starts a new upgrade
            // from onComplete does not have its new scan or timeout cancelled by this call.
            cancelTimeout();

            // 取消 DFU 进度监听
            DfuServiceListenerHelper.unregisterProgressListener(mContext, mDfuProgressListener);

            // 删除临时 ZIP 文件
            deleteTempFile();

            // The caller must be notified before mProgressListener is set to null a few lines
            // below; in the reverse order onStateChanged and onComplete would never be delivered.
            if (mProgressListener != null) {
                mProgressListener.onStateChanged(OtaState.COMPLETED, "升级完成");
                mProgressListener.onComplete("升级成功！");
            }

            // 重置状态
            mCurrentMacAddress = null;
            mAssetsZipFileName = null;
            mProgressListener = null;
            // Clearing both flags lets a later startOtaUpgrade scan for the device and start DFU
            // again.
            mDfuDeviceFound = false;
            mIsDfuInProgress = false;
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            // Uses the same teardown as completion, but reports only onError and sends no state
            // change.
            MinewLogUtil.e(TAG, "DFU: 升级被中止");

            // 确保停止所有可能的操作
            stopScanning();
            cancelTimeout();

            // 取消 DFU 进度监听
            DfuServiceListenerHelper.unregisterProgressListener(mContext, mDfuProgressListener);

            // 删除临时 ZIP 文件
            deleteTempFile();

            if (mProgressListener != null) {
                mProgressListener.onError("升级被中止");
            }

            // 重置状态
            mCurrentMacAddress = null;
            mAssetsZipFileName = null;
            mProgressListener = null;
            mDfuDeviceFound = false;
            mIsDfuInProgress = false;
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            // The numeric error and errorType go only to the log; the listener receives just the
            // library's message after the "升级失败: " prefix.
            MinewLogUtil.e(TAG, String.format("DFU: 升级失败 - error=%d, type=%d, message=%s", error, errorType, message));

            // 确保停止所有可能的操作
            stopScanning();
            cancelTimeout();

            // 取消 DFU 进度监听
            DfuServiceListenerHelper.unregisterProgressListener(mContext, mDfuProgressListener);

            // 删除临时 ZIP 文件
            deleteTempFile();

            if (mProgressListener != null) {
                mProgressListener.onError("升级失败: " + message);
            }

            // 重置状态
            mCurrentMacAddress = null;
            mAssetsZipFileName = null;
            mProgressListener = null;
            mDfuDeviceFound = false;
            mIsDfuInProgress = false;
        }
    };

    // 操作状态枚举
    public enum OtaState {
        /**
         * States are sent in this order: ENTERING_DFU from enterDfuMode, WAITING_DISCONNECT after
         * the OK reply, SCANNING_DFU when the scan begins, UPGRADING from startDfuUpgrade and
         * COMPLETED from onDfuCompleted.
         */
        ENTERING_DFU,       // 正在进入 DFU 模式
        WAITING_DISCONNECT, // 等待设备断开重启
        SCANNING_DFU,       // 正在扫描 DFU 设备
        UPGRADING,          // 正在升级
        COMPLETED,          // 升级完成
        FAILED              // 升级失败
    }

    // 单例实例
    private static class SingletonHolder {
        /**
         * The JVM initializes the holder class once, on the first getInstance call, so the private
         * constructor runs exactly once.
         */
        private static final MinewSemiOtaManager INSTANCE = new MinewSemiOtaManager();
    }

    /**
     * 获取单例实例
     */
    public static MinewSemiOtaManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 私有构造函数
     */
    private MinewSemiOtaManager() {
        // Both collaborators are fixed for the life of the singleton; only the context changes,
        // through initialize and release.
        mDeviceManager = MinewSemiBleDevicesManager.getInstance();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 初始化 OTA 管理器
     *
     * @param context 应用上下文
     */
    public void initialize(Context context) {
        // Keeping the application context instead of the passed one stops the singleton from
        // holding on to an Activity.
        this.mContext = context.getApplicationContext();
        MinewLogUtil.d(TAG, "OTA 管理器初始化完成");
    }

    /**
     * 开始 OTA 升级
     *
     * @param macAddress    目标设备 MAC 地址
     * @param zipFileName   ZIP 格式固件文件名（必须位于 assets 目录）
     * @param listener      进度监听器
     */
    public void startOtaUpgrade(
            String macAddress,
            String zipFileName,
            OtaProgressListener listener
    ) {
        // 参数校验
        if (mContext == null) {
            // Each check reports through the listener passed in and returns before anything is
            // stored, so fields left from an earlier upgrade are not touched.
            MinewLogUtil.e(TAG, "OTA 管理器未初始化，请先调用 initialize()");
            if (listener != null) {
                listener.onError("OTA 管理器未初始化");
            }
            return;
        }

        if (macAddress == null || macAddress.isEmpty()) {
            MinewLogUtil.e(TAG, "设备地址为空");
            if (listener != null) {
                listener.onError("设备地址为空");
            }
            return;
        }


        if (zipFileName == null || zipFileName.isEmpty()) {
            MinewLogUtil.e(TAG, "ZIP 文件名为空");
            if (listener != null) {
                listener.onError("ZIP 文件名为空");
            }
            return;
        }

        // 验证文件格式必须是 ZIP
        String lowerName = zipFileName.toLowerCase();
        // The suffix test ignores case: "FW.ZIP" becomes "fw.zip" and passes, while "firmware.bin"
        // is rejected.
        if (!lowerName.endsWith(".zip")) {
            MinewLogUtil.e(TAG, "固件文件必须是 ZIP 格式: " + zipFileName);
            if (listener != null) {
                listener.onError("固件文件必须是 ZIP 格式");
            }
            return;
        }

        // 保存参数
        this.mCurrentMacAddress = macAddress;
        // Every later stage, including scan and DFU callbacks, reads these fields, so they must be
        // set before enterDfuMode sends the command.
        this.mAssetsZipFileName = zipFileName;
        this.mProgressListener = listener;

        MinewLogUtil.d(TAG, "开始 OTA 升级流程");
        MinewLogUtil.d(TAG, "设备地址: " + macAddress);
        MinewLogUtil.d(TAG, "ZIP 文件: " + zipFileName);
        // 开始升级流程
        enterDfuMode();
    }

    /**
     * 停止 OTA 升级
     */
    public void stopOtaUpgrade() {
        // The caller's listener is cleared without being called, so stopping produces no onError
        // or onComplete from this class.
        MinewLogUtil.d(TAG, "停止 OTA 升级");

        // 取消所有延时任务
        cancelTimeout();
        // Removing the pending scan start matters when stop is called within the 5000 ms wait
        // after the OK reply; without it the scan would still begin.
        mHandler.removeCallbacks(mScanForDfuDeviceTask);

        // 停止扫描
        stopScanning();

        // 中止 DFU 升级
        if (mDfuController != null) {
            // The controller exists only once startDfuUpgrade has run; before that there is
            // nothing to abort.
            mDfuController.abort();
            mDfuController = null;
        }

        // 删除临时文件
        deleteTempFile();

        // 重置状态
        mCurrentMacAddress = null;
        mAssetsZipFileName = null;
        mProgressListener = null;
        mDfuDeviceFound = false;
        mIsDfuInProgress = false;
    }

    // ========== 私有方法 ==========

    /**
     * 步骤 1: 发送 "TTM:DFU" 指令让设备进入 DFU 模式
     */
    private void enterDfuMode() {
        if (mProgressListener != null) {
            mProgressListener.onStateChanged(OtaState.ENTERING_DFU, "正在进入 DFU 模式...");
        }

        MinewLogUtil.d(TAG, "发送进入 DFU 模式指令: " + CMD_ENTER_DFU);

        // "TTM:DFU" is plain ASCII, so the platform charset yields the same 7 bytes in the usual
        // single-byte and UTF-8 encodings.
        byte[] commandData = CMD_ENTER_DFU.getBytes();

        // The transport's own 5000 ms timeout (COMMAND_TIMEOUT) delivers null when the device does
        // not answer, so the failure is reported once, by handleDfuResponse.
        mDeviceManager.transportData(mCurrentMacAddress, commandData, new OnTransportListener(new OnTransportReceivedDataListener() {
            // A null (timeout) or empty reply is treated as failure in handleDfuResponse.
            @Override
            public void onTransportReceivedData(byte[] response) {
                // 取消超时
                cancelTimeout();

                // 解析响应
                handleDfuResponse(response);
            }
        }), COMMAND_TIMEOUT);
    }

    /**
     * 处理 DFU 响应
     */
    private void handleDfuResponse(byte[] response) {
        // A missing or empty reply ends the flow with onError only; the address, file name and
        // listener stay stored until stopOtaUpgrade or the next startOtaUpgrade.
        if (response == null || response.length == 0) {
            MinewLogUtil.e(TAG, "DFU 无响应或超时，进入 DFU 模式失败");
            if (mProgressListener != null) {
                mProgressListener.onError("设备无响应，进入 DFU 模式失败");
            }
            return;
        }

        // The reply is trimmed and searched with contains, so "TTM:OK\r\n" or a longer reply that
        // includes "TTM:OK" counts as success, while "TTM:ERR" takes the else branch.
        String responseStr = new String(response).trim();
        MinewLogUtil.d(TAG, "DFU 响应: " + responseStr);

        if (responseStr.contains(RESPONSE_OK)) {
            MinewLogUtil.d(TAG, "进入 DFU 模式成功，等待设备断开并重启...");
            if (mProgressListener != null) {
                mProgressListener.onStateChanged(OtaState.WAITING_DISCONNECT, "设备正在重启到 DFU 模式...");
            }

            // 延迟后开始扫描 DFU 设备
            // Scanning starts 5000 ms (DFU_DISCONNECT_WAIT) after the OK reply, giving the device
            // time to disconnect and restart in DFU mode. stopOtaUpgrade removes this pending scan.
            mHandler.postDelayed(mScanForDfuDeviceTask, DFU_DISCONNECT_WAIT);

        } else {
            MinewLogUtil.e(TAG, "进入 DFU 模式失败: " + responseStr);
            if (mProgressListener != null) {
                mProgressListener.onError("进入 DFU 模式失败: " + responseStr);
            }
        }
    }

    /**
     * 步骤 2: 按 MAC 地址扫描进入 DFU 模式的设备
     */
    private void scanForDfuDevice() {
        // Runs from the Handler about 5000 ms after the OK reply, through mScanForDfuDeviceTask.
        MinewLogUtil.d(TAG, "开始扫描 DFU 设备: " + mCurrentMacAddress);

        if (mProgressListener != null) {
            mProgressListener.onStateChanged(OtaState.SCANNING_DFU, "正在扫描 DFU 设备...");
        }

        // The flag is set before the timeout and the scan start, so both the timeout check and
        // stopScanning see an active scan.
        mIsScanning = true;
        mDfuDeviceFound = false; // 重置设备发现标志

        // 设置扫描超时
        startTimeout(() -> {
            // After 30000 ms with no matching address the scan is stopped and the caller gets
            // onError; a match earlier cancels this runnable through cancelTimeout.
            if (mIsScanning) {
                stopScanning();
                MinewLogUtil.e(TAG, "扫描 DFU 设备超时");
                if (mProgressListener != null) {
                    mProgressListener.onError("未找到 DFU 设备，请确保设备已重启");
                }
            }
        }, SCAN_TIMEOUT);

        // 务必先赋值给全局变量再注册扫描回调
        mScanResultListener = new OnScanResultListener() {
            @Override
            public void onScanResult(List<MinewDevice> devices) {
                // 如果升级已在进行中，忽略后续扫描回调
                if (mIsDfuInProgress) {
                    MinewLogUtil.w(TAG, "DFU 升级已在进行中，忽略扫描结果");
                    return;
                }

                // 查找目标设备
                for (MinewDevice device : devices) {
                    // The match ignores case, so a scanned "aa:bb:cc:dd:ee:ff" matches a stored
                    // "AA:BB:CC:DD:EE:FF".
                    String deviceMacAddress = device.getBleMacAddress();
                    if (deviceMacAddress.equalsIgnoreCase(mCurrentMacAddress)) {
                        MinewLogUtil.d(TAG, "找到 DFU 设备: " + deviceMacAddress);

                        // 防抖保护：如果已经标记找到设备，不再重复触发升级
                        if (mDfuDeviceFound) {
                            // A second match in the same or a later batch leaves the scan
                            // untouched and does not start another upgrade.
                            break;
                        }
                        mDfuDeviceFound = true;

                        // 找到设备，停止扫描并开始升级
                        // 注意：必须先停止扫描并移除监听器，再开始升级，防止重复触发
                        stopScanning();
                        // With the device found, the 30000 ms scan timeout must not fire and
                        // report an error over a running upgrade.
                        cancelTimeout();

                        // Runs synchronously inside the scan callback, so the asset copy and the
                        // DFU service start both happen on the thread that delivered the scan
                        // result.
                        prepareDfuUpgrade();
                        break;
                    }
                }
            }

            @Override
            public void onStopScanResult(List<MinewDevice> devices) {
                // Only logs; stopping the scan carries no state change for the upgrade.
                MinewLogUtil.d(TAG, "扫描已停止");
            }
        };

        // The scan starts only after the listener is built and stored, so stopScanning can clear
        // the reference from any later path.
        mDeviceManager.startScan(mScanResultListener);
    }

    /**
     * 停止扫描
     */
    private void stopScanning() {
        // stopScan is called only while a scan is active, which lets every teardown path call this
        // method even when no scan was started.
        if (mIsScanning) {
            MinewLogUtil.d(TAG, "停止扫描 DFU 设备");
            mDeviceManager.stopScan();
            mIsScanning = false;
        }
        mScanResultListener = null;
    }

    /**
     * 准备 DFU 升级
     * 将固件复制到临时文件
     */
    private void prepareDfuUpgrade() {
        // 防止重复触发 DFU 升级
        if (mIsDfuInProgress) {
            // The scan callback already checks this flag; checking again here also covers a direct
            // second call.
            MinewLogUtil.w(TAG, "DFU 升级已在进行中，忽略重复请求");
            return;
        }

        MinewLogUtil.d(TAG, "准备 DFU 升级，从 assets 加载 ZIP 文件...");

        try {
            // 直接从 assets 复制 ZIP 到临时文件（传给 Nordic DFU 使用）
            mTempZipFile = copyAssetToTempFile(mAssetsZipFileName);
            // mTempZipFile is set before the flag so startDfuUpgrade can read its path.
            MinewLogUtil.d(TAG, "ZIP 文件复制成功: " + mTempZipFile.getAbsolutePath());

            // 标记 DFU 升级已开始
            mIsDfuInProgress = true;

            // 开始 DFU 升级
            startDfuUpgrade();

        } catch (IOException e) {
            MinewLogUtil.e(TAG, "准备 ZIP 文件失败", e);
            // The scan is already stopped and mDfuDeviceFound stays true, so no further attempt
            // starts until stopOtaUpgrade or a new startOtaUpgrade.
            mIsDfuInProgress = false; // 重置标志
            if (mProgressListener != null) {
                mProgressListener.onError("准备 ZIP 文件失败: " + e.getMessage());
            }
        }
    }

    /**
     * 从 assets 加载 ZIP 文件并复制到临时目录
     * @param assetFileName assets 中的 ZIP 文件名
     * @return 临时 ZIP 文件
     */
    private File copyAssetToTempFile(String assetFileName) throws IOException {
        MinewLogUtil.d(TAG, "从 assets 加载 ZIP: " + assetFileName);

        // 创建临时目标文件
        File destFile = new File(mContext.getCacheDir(), "firmware_" + System.currentTimeMillis() + ".zip");
        // The name carries the current time in milliseconds, so each run gets its own file; the
        // existence check covers two copies made within the same millisecond.
        if (destFile.exists()) {
            destFile.delete();
        }

        // 从 assets 复制到目标文件
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = mContext.getAssets().open(assetFileName);
            fos = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int length;
            long totalCopied = 0;
            // read returns -1 at the end of the asset, which ends the loop; a 20000-byte asset is
            // written as 8192, 8192 and 3616 bytes, giving totalCopied 20000.
            while ((length = is.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
                totalCopied += length;
            }
            // The data is flushed before the stream is closed in finally and before the path is
            // handed to the DFU library.
            fos.flush();

            MinewLogUtil.d(TAG, "ZIP 文件复制成功: " + destFile.getAbsolutePath() + " (" + totalCopied + " bytes)");
        } catch (IOException e) {
            // A partly written copy is not left behind.
            destFile.delete();
            // Rethrowing lets prepareDfuUpgrade report the failure through onError with the
            // exception message.
            throw e;
        } finally {
            // Close errors are swallowed, so on the success path a failed close does not turn the
            // copy into an error.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        return destFile;
    }

    /**
     * 从 byte[] 创建临时固件文件
     * @deprecated 请使用 copyAssetToTempFile
     */
    @Deprecated
    private File createTempFirmwareFile(byte[] firmware) throws IOException {
        // Writes the given bytes to the fixed name firmware_temp.bin in the cache directory,
        // replacing any earlier file of that name.
        File tempFile = new File(mContext.getCacheDir(), "firmware_temp.bin");

        // 如果文件已存在，先删除
        if (tempFile.exists()) {
            tempFile.delete();
        }

        // 写入固件数据
        FileOutputStream fos = new FileOutputStream(tempFile);
        try {
            fos.write(firmware);
            fos.flush();
        } finally {
            fos.close();
        }

        return tempFile;
    }

    /**
     * 删除临时 ZIP 文件
     */
    private void deleteTempFile() {
        // Safe to call when no copy exists; the field is reset only when the file was still there,
        // otherwise it keeps its old value until the next copy replaces it.
        if (mTempZipFile != null && mTempZipFile.exists()) {
            boolean deleted = mTempZipFile.delete();
            MinewLogUtil.d(TAG, "删除临时 ZIP 文件: " + (deleted ? "成功" : "失败"));
            mTempZipFile = null;
        }
    }

    /**
     * 步骤 3: 使用 Nordic DFU SDK 开始升级
     * 使用 ZIP 格式固件包
     */
    private void startDfuUpgrade() {
        // Requires mTempZipFile to be set, which prepareDfuUpgrade does just before calling this.
        if (mProgressListener != null) {
            mProgressListener.onStateChanged(OtaState.UPGRADING, "正在升级固件...");
        }

        MinewLogUtil.d(TAG, "开始 DFU 升级");
        MinewLogUtil.d(TAG, "ZIP 文件: " + mTempZipFile.getAbsolutePath());

        // 创建通知渠道（Android 8.0+ 必须）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The notification channel is created before the service starts; on versions below
            // Android 8.0 this step is skipped.
            DfuServiceInitiator.createDfuNotificationChannel(mContext);
            MinewLogUtil.d(TAG, "已创建 DFU 通知渠道（Android 8.0+）");
        }

        // 注册 DFU 进度监听
        DfuServiceListenerHelper.registerProgressListener(mContext, mDfuProgressListener);

        // 创建 DFU 服务启动器
        DfuServiceInitiator starter = new DfuServiceInitiator(mCurrentMacAddress)
                .setDeviceName("ME52BS02")
                .setKeepBond(false)
                .setForceDfu(false)
                .setPacketsReceiptNotificationsEnabled(true)
                .setPacketsReceiptNotificationsValue(DfuServiceInitiator.DEFAULT_PRN_VALUE)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);

        // 使用 ZIP 格式升级
        MinewLogUtil.d(TAG, "使用 ZIP 格式升级");
        // The library reads the firmware from this cache-directory path; the controller returned
        // by start is kept so stopOtaUpgrade can abort the transfer.
        starter.setZip(mTempZipFile.getAbsolutePath());

        // 启动 DFU 服务
        mDfuController = starter.start(mContext, DfuService.class);

        // Android 8.0+ 再次创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(mContext);
        }
    }

    // ========== 辅助方法 ==========

    private void startTimeout(Runnable runnable, long timeoutMs) {
        // Only one timeout is pending at a time. Starting a new one drops the previous one.
        cancelTimeout();
        // Only one timeout is tracked; cancelTimeout removes just the runnable stored here.
        mTimeoutTask = runnable;
        mHandler.postDelayed(mTimeoutTask, timeoutMs);
    }

    /**
     * Removes only the tracked runnable, so the pending scan start posted as mScanForDfuDeviceTask
     * is left alone.
     */
    private void cancelTimeout() {
        if (mTimeoutTask != null) {
            mHandler.removeCallbacks(mTimeoutTask);
            mTimeoutTask = null;
        }
    }

    /**
     * Holds the single pending timeout; in this class only scanForDfuDevice starts one.
     */
    private Runnable mTimeoutTask;

    /**
     * One fixed Runnable instance is posted in handleDfuResponse, so removeCallbacks in
     * stopOtaUpgrade can match and remove exactly that post.
     */
    private final Runnable mScanForDfuDeviceTask = this::scanForDfuDevice;

    /**
     * 释放资源
     */
    public void release() {
        // After release, startOtaUpgrade reports "not initialized" until initialize is called
        // again.
        stopOtaUpgrade();
        mContext = null;
        MinewLogUtil.d(TAG, "OTA 管理器已释放");
    }

    // ========== 监听器接口 ==========

    /**
     * OTA 进度监听器
     */
    public interface OtaProgressListener {
        /**
         * 状态变化
         * @param state 当前状态
         * @param message 状态描述
         */
        void onStateChanged(OtaState state, String message);

        /**
         * DFU 升级进度
         * @param percent 进度百分比 (0-100)
         * @param message 进度描述
         */
        void onDfuProgress(int percent, String message);

        /**
         * 升级成功完成
         * @param message 成功消息
         */
        void onComplete(String message);

        /**
         * 升级失败
         * @param error 错误信息
         */
        void onError(String error);
    }
}
