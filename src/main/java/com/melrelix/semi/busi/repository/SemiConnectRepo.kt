/*
 * Implements the connect contract by forwarding to the shared MinewSemiBleDevicesManager
 * singleton. It connects by the device's MAC with an empty second argument and disconnects by MAC
 * alone.
 */
package com.melrelix.semi.busi.repository

import com.melrelix.sdk.ble.base.bean.MinewDevice
import com.melrelix.semi.busi.interfaces.ISemiListener
import com.melrelix.semi.sdk.manager.MinewSemiBleDevicesManager

class SemiConnectRepo : ISemiListener.IConn {
    private val manager = MinewSemiBleDevicesManager.getInstance()

    override fun connect(entity: MinewDevice) {
        manager.connect(entity.bleMacAddress,"")
    }

    override fun disconnect(mac: String) {
        manager.disConnect(mac)
    }
}
