/*
 * A process-wide singleton facade over scanning, connecting, raw data exchange and OTA for these
 * BLE devices. Its constructor registers a provider with ProtocolFactory, and initialize obtains
 * the scan and connection managers from that provider and also initializes the OTA manager.
 * connect creates the transport for a cached device, which transportData then uses to send bytes
 * and wait for one reply, guarded by a main-thread timeout. getFirmwareInfo builds on
 * transportData. initialize must run before the other calls: the two listener setters use the
 * connection manager with no null check.
 */
package com.melrelix.semi.sdk.manager;

import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.cache.DeviceCacheManager;
import com.melrelix.sdk.ble.base.connect.OnConnectionStateListener;
import com.melrelix.sdk.ble.base.interfaces.OnDataReceivedListener;
import com.melrelix.sdk.ble.base.protocol.ProtocolFactory;
import com.melrelix.sdk.ble.base.scan.OnScanResultListener;
import com.melrelix.sdk.ble.base.scan.ScanSetting;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;
import com.melrelix.semi.sdk.bean.FirmwareInfo;
import com.melrelix.semi.sdk.connect.MinewSemiConnectDeviceManager;
import com.melrelix.semi.sdk.interfaces.OnResponseListener;
import com.melrelix.semi.sdk.interfaces.OnTransportListener;
import com.melrelix.semi.sdk.interfaces.OnTransportReceivedDataListener;
import com.melrelix.semi.sdk.ota.MinewSemiOtaManager;
import com.melrelix.semi.sdk.transport.MinewSemiTransport;

import java.util.ArrayList;
import java.util.List;

public class MinewSemiBleDevicesManager {
    public static final String TAG = "MinewSemiBleDevicesManager";
    private Context mContext;

    private ScanMinewSemiDevicesManager mScanSemiDevicesManager;
    private MinewSemiConnectDeviceManager mConnectSemiDevicesManager;
    /**
     * Replaced at each successful connect call; transportData always sends through the most recent
     * one.
     */
    private MinewSemiTransport mTransport;
    private MinewSemiProvider mProvider;

    private static MinewSemiBleDevicesManager mInstance;
    /**
     * Bound to the main looper, so transportData's timeout tasks run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());



    /**
     * Runs once, when SingletonHolder is first loaded, so the provider is registered a single time
     * per process.
     */
    private MinewSemiBleDevicesManager() {
        mProvider = new MinewSemiProvider();
        ProtocolFactory.registerProvider(mProvider);
    }

    public static MinewSemiBleDevicesManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder class: the JVM initializes INSTANCE lazily and thread-safely on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static final MinewSemiBleDevicesManager INSTANCE = new MinewSemiBleDevicesManager();
    }

    /**
     * Stores the application context rather than the caller's context. Calling it again returns
     * the same managers, because the provider creates each one only once.
     */
    public void initialize(Context context) {
        mContext = context.getApplicationContext();
        // These casts hold because the provider builds exactly these concrete types.
        mScanSemiDevicesManager = (ScanMinewSemiDevicesManager) mProvider.createScanDeviceManager(mContext);
        mConnectSemiDevicesManager = (MinewSemiConnectDeviceManager) mProvider.createConnectionManager(mContext);
        // 初始化OTA管理器
         MinewSemiOtaManager.getInstance().initialize(mContext);
    }

    public void startScan(OnScanResultListener listener) {
        if (mScanSemiDevicesManager == null) {
            MinewLogUtil.w(TAG,"扫描未初始化");
            return;
        }

        mScanSemiDevicesManager.startScan(listener);
    }


    public boolean isScanning() {
        if (mScanSemiDevicesManager == null) {
            MinewLogUtil.w(TAG,"扫描未初始化");
            return false;
        }
        return mScanSemiDevicesManager.isScanning();
    }

    private ScanSetting getScanSetting() {

        List<ScanFilter> filters = new ArrayList<ScanFilter>();
        // Matches advertisements carrying manufacturer data for company id 0x0639. The null data
        // and mask accept any payload for that id.
        ScanFilter filter = new ScanFilter.Builder().setManufacturerData(0x0639, null,null).build();

        filters.add(filter);
        // 300 * 1000L gives 300000, with a 1000 interval, in the units ScanSetting uses.
        long scanDuration = 300 * 1000L;
        ScanSetting scanSetting = new ScanSetting.Builder()
                .scanDuration(scanDuration).scanInterval(1000L)
                .customScanFilterList(filters)
                .build();
        return scanSetting;

    }

    public void stopScan() {
        if (mScanSemiDevicesManager == null) {
            MinewLogUtil.w(TAG,"扫描未初始化");
            return;
        }
        mScanSemiDevicesManager.stopScan();
    }

    /**
     * The device must already be in DeviceCacheManager, for example from a scan, or the call only
     * logs and returns. An empty or null address also just logs. No failure is reported to a
     * listener.
     */
    public void connect(String deviceMac,   String password) {
        if (mConnectSemiDevicesManager == null) {
            MinewLogUtil.w(TAG,"连接未初始化");
            return;
        }
        if (deviceMac == null || deviceMac.isEmpty()) {
            MinewLogUtil.w(TAG,"连接失败: 设备地址为空");
            return;
        }
        MinewDevice device = DeviceCacheManager.getInstance().getDevice(deviceMac);
        if (device == null) {
            MinewLogUtil.w(TAG,"连接失败: 设备不存在");
            return;
        }
        // The transport is created and bound to the connection manager before the connection is
        // requested.
        mTransport =  (MinewSemiTransport)mProvider.createTransport(device,mConnectSemiDevicesManager);
        mConnectSemiDevicesManager.connect(deviceMac , password);
       
    }

    public void disConnect(String deviceMac) {
        if (mConnectSemiDevicesManager == null) {
            MinewLogUtil.w(TAG,"连接未初始化");
            return;
        }
        mConnectSemiDevicesManager.disConnect(deviceMac);
    }


    /**
     * Requires initialize to have run first.
     */
    public void setConnectionStateListener(OnConnectionStateListener listener) {
        mConnectSemiDevicesManager.setConnectionStateListener(listener);
    }

    /**
     * Requires initialize to have run first.
     */
    public void setReceivedDataListener(OnDataReceivedListener listener) {
        mConnectSemiDevicesManager.setDataReceivedListener(listener);
    }
    public void transportData(String deviceMac,byte[] data,OnTransportListener onTransportListener) {
        // The default timeout is 5 * 1000L = 5000 ms.
        transportData( deviceMac, data, onTransportListener,5*1000L);
    }

    /**
     * Delivers at most one result to onTransportListener: the reply, or null for an empty address,
     * empty data, no transport or a timeout. A timeoutMs of 0 or less disables the timeout, so a
     * missing reply is never reported. deviceMac is only checked for emptiness.
     */
    public void transportData(String deviceMac,byte[] data,OnTransportListener onTransportListener,long timeoutMs) {
        if (deviceMac == null || deviceMac.isEmpty()) {
            MinewLogUtil.w(TAG,"发送数据失败: 设备地址为空");
            if(onTransportListener != null && onTransportListener.receivedDataListener != null){
                onTransportListener.receivedDataListener.onTransportReceivedData(null);
            }
            return;
        }
        if (data == null || data.length == 0) {
            MinewLogUtil.w(TAG,"发送数据失败: 数据为空");
            if(onTransportListener != null && onTransportListener.receivedDataListener != null){
                onTransportListener.receivedDataListener.onTransportReceivedData(null);
            }
            return;
        }
        if (mTransport != null) {
            // 使用一个数组来实现可变的标志，以便在线程间共享
            final boolean[] hasCallback = {false};

            // The wrapper is itself an OnTransportListener, so reply bytes pass through its buffer
            // before reaching this callback.
            OnTransportListener transportListener = new OnTransportListener(new OnTransportReceivedDataListener() {

                @Override
                public void onTransportReceivedData(byte[] data) {
                    synchronized (hasCallback) {
                    // 检查是否已经有回调
                        if (!hasCallback[0]) {
                            hasCallback[0] = true;

                            // 取消超时任务
                            if (timeoutMs > 0) {
                                // The timeout was posted with onTransportListener as its token, so
                                // this removes exactly that pending task.
                                mHandler.removeCallbacksAndMessages(onTransportListener);
                            }

                            // 执行回调
                             if (onTransportListener != null && onTransportListener.receivedDataListener != null) {
                                onTransportListener.receivedDataListener.onTransportReceivedData(data);
                            }
                        }
                    }
                }
            });

            // 设置超时检测
            if (timeoutMs > 0) {
                // Runs on the main looper after timeoutMs and reports null only if no reply
                // arrived first.
                // Posted with the caller's listener as its token, which a reply removes.
                HandlerCompat.postDelayed(mHandler, () -> {

                        synchronized (hasCallback) {
                        if (!hasCallback[0]) {
                            // 超时且还未有回调，发送null作为超时响应
                            hasCallback[0] = true;
                            MinewLogUtil.wShow(TAG,"发送数据超时: " + timeoutMs + "ms，未收到设备响应");

                            if (onTransportListener != null && onTransportListener.receivedDataListener != null) {
                                onTransportListener.receivedDataListener.onTransportReceivedData(null);
                            }
                        }
                    }
                }, onTransportListener, timeoutMs);
            }

            // Installing the wrapper before sendData means a reply that arrives right after
            // sending reaches this request.
            mTransport.setDataListener(transportListener);
            mTransport.sendData(data);
        } else {

            MinewLogUtil.w(TAG,"发送数据失败: 设备未连接");
            if(onTransportListener != null && onTransportListener.receivedDataListener != null){
                onTransportListener.receivedDataListener.onTransportReceivedData(null);
            }
            return;
        }
    }

    public void dfuUpdate(String deviceMac,byte[] updateData) {

    }

    /**
     * 开始OTA升级
     * @param deviceMac 设备MAC地址
     * @param zipFileName ZIP 格式固件文件名（必须位于 assets 目录）
     * @param listener OTA进度监听器
     */
    public void startOtaUpgrade(String deviceMac, String zipFileName, MinewSemiOtaManager.OtaProgressListener listener) {
        MinewSemiOtaManager.getInstance().startOtaUpgrade(deviceMac, zipFileName, listener);
    }

    /**
     * 停止OTA升级
     */
    public void stopOtaUpgrade() {
        MinewSemiOtaManager.getInstance().stopOtaUpgrade();
    }

    /**
     * 获取OTA管理器实例
     * @return OTA管理器
     */
    public MinewSemiOtaManager getOtaManager() {
        return MinewSemiOtaManager.getInstance();
    }

    public void getFirmwareInfo(String deviceMac,OnResponseListener<FirmwareInfo> listener) {
        // Sends the ASCII command TTM:VER? and treats the whole reply text as the version string.
        byte[] command = "TTM:VER?".getBytes();
        transportData(deviceMac,command,new OnTransportListener(new OnTransportReceivedDataListener() {
            @Override
            public void onTransportReceivedData(byte[] data) {
                if(data == null) {
                    MinewLogUtil.wShow(TAG,"获取固件信息失败: 超时或设备无响应");
                    if(listener != null){
                        listener.OnResult(false, null);
                    }
                    return;
                }
                // Decoded with the platform default charset and trimmed, so trailing line breaks
                // from the device are dropped.
                String version =  new String(data).trim();
                MinewLogUtil.d(TAG,"固件信息: " + version);
                FirmwareInfo firmwareInfo = new FirmwareInfo();
                firmwareInfo.setFirmwareVersion(version);
                if(listener != null){
                    listener.OnResult(true, firmwareInfo);
                }

            }
        }),3000L);
    }

    /**
     * Releases both managers, drops the context and empties the device cache. Until the cache is
     * filled again, connect fails with a device-not-found log for every address.
     */
    public void release() {
        if (mScanSemiDevicesManager != null) {
            mScanSemiDevicesManager.release();
        }
        if (mConnectSemiDevicesManager != null) {
            mConnectSemiDevicesManager.release();
        }
        mContext = null;

        DeviceCacheManager.getInstance().clear();
    }
}
