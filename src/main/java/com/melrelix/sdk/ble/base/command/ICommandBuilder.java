/*
 * Declares one operation that applies a command to a sender for a given target device.
 */
package com.melrelix.sdk.ble.base.command;

import com.melrelix.sdk.ble.base.bean.MinewDevice;
import com.melrelix.sdk.ble.base.send.ISender;

/**
 * 命令建造者的顶层接口，将命令应用到发送器和目标设备。
 */
public interface ICommandBuilder {

    void applyTo(ISender sender, MinewDevice targetDevice);

}
