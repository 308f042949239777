/*
 * Adapts the shared manager's two-method scan listener to the single-callback scan contract. Live
 * scan updates and the final device list delivered when scanning stops both go to the same
 * callback. stopScan and isScan forward straight to the manager.
 */
package com.melrelix.semi.busi.repository

import com.melrelix.sdk.ble.base.bean.MinewDevice
import com.melrelix.sdk.ble.base.scan.OnScanResultListener
import com.melrelix.semi.busi.interfaces.ISemiListener
import com.melrelix.semi.sdk.manager.MinewSemiBleDevicesManager

class SemiScanRepo : ISemiListener.IScan {
    private val manager = MinewSemiBleDevicesManager.getInstance()

    /**
     * Each call registers a new anonymous listener with the manager.
     */
    override fun startScan(callback: (list: ArrayList<MinewDevice>) -> Unit) {
        manager.startScan(object : OnScanResultListener {
            override fun onScanResult(scanList: MutableList<MinewDevice>) {
                callback(scanList as ArrayList<MinewDevice>)
            }

            override fun onStopScanResult(devices: List<MinewDevice>) {
                callback(devices as ArrayList<MinewDevice>)
            }

        })
    }

    override fun stopScan() {
        manager.stopScan()
    }

    override fun isScan(): Boolean {
        return manager.isScanning
    }
}
