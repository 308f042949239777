/*
 * Lets each protocol supply its own scan manager, connection manager, per-device transport and
 * product commands. Each provider is identified by the name getProtocolName returns, and
 * ProtocolFactory indexes providers by that name.
 */
package com.melrelix.sdk.ble.base.protocol;

import android.content.Context;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.command.ICommand;
import com.melrelix.sdk.ble.base.connect.IConnectionManager;
import com.melrelix.sdk.ble.base.scan.IScanDeviceManager;
import com.melrelix.sdk.ble.base.transport.ITransport;

import java.util.Map;

public interface IProtocolProvider {
    String getProtocolName();

    IScanDeviceManager createScanDeviceManager(Context context);

    IConnectionManager createConnectionManager(Context context);

    ITransport createTransport(MinewDevice device, Object scanData);

    ICommand createCommand(String productId, Map<String, Object> params);
}
