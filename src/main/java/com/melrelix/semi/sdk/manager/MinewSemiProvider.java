/*
 * Supplies the BLE core library with this module's protocol name, scan manager, connection manager
 * and transport. The two managers are created lazily and then cached, so repeated requests return
 * the same instances. A transport is built fresh per request, and the newest one is kept in a
 * field.
 */
package com.melrelix.semi.sdk.manager;

import android.content.Context;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.command.ICommand;
import com.melrelix.sdk.ble.base.connect.IConnectionManager;
import com.melrelix.sdk.ble.base.protocol.IProtocolProvider;
import com.melrelix.sdk.ble.base.scan.IScanDeviceManager;
import com.melrelix.sdk.ble.base.transport.ITransport;
import com.melrelix.sdk.ble.base.util.MinewLogUtil;
import com.melrelix.semi.sdk.connect.MinewSemiConnectDeviceManager;
import com.melrelix.semi.sdk.transport.MinewSemiTransport;

import java.util.Map;

/**
 * Semi 协议提供者
 * 实现BLE核心库的IProtocolProvider接口
 */
public class MinewSemiProvider implements IProtocolProvider {
    private static final String TAG = "MinewSemiProvider";

    private MinewSemiTransport mTransport;
    private MinewSemiConnectDeviceManager mConnectSemiDevicesManager;
    private ScanMinewSemiDevicesManager mScanSemiDevicesManager;

    @Override
    public String getProtocolName() {
        // The name is the constant "BLE".
        return MinewSemiConfig.PROTOCOL_NAME;
    }

    @Override
    public ITransport createTransport(MinewDevice device, Object connection) {
        // Keyed by the device's BLE MAC address and given the connection object the caller passes
        // in.
        mTransport =  new MinewSemiTransport(device.getBleMacAddress(), connection);
        return mTransport;
    }

    @Override
    public ICommand createCommand(String commandName, Map<String, Object> params) {
        MinewLogUtil.d(TAG, "创建 semi 命令: " + commandName);
        
        return null;
    }

    @Override
    public IScanDeviceManager createScanDeviceManager(Context context) {
        // Created and initialized only on the first call. Later calls ignore their context and
        // return the cached instance.
        if (mScanSemiDevicesManager == null) {
            mScanSemiDevicesManager = new ScanMinewSemiDevicesManager();
            mScanSemiDevicesManager.initialize(context);
        }
        return mScanSemiDevicesManager;
    }

    @Override
    public IConnectionManager createConnectionManager(Context context) {
        // Same lazy, once-only creation as the scan manager. The first caller's context is the one
        // used.
        if (mConnectSemiDevicesManager == null) {
            mConnectSemiDevicesManager = new MinewSemiConnectDeviceManager();
            mConnectSemiDevicesManager.initialize(context);
        }
        return mConnectSemiDevicesManager;
    }


}
