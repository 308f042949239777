/*
 * Groups three contracts under one sealed type. The first connects and disconnects a device. The
 * second starts and stops a BLE scan whose device list arrives through a callback. The third
 * starts and stops a scan job.
 */
package com.melrelix.semi.busi.interfaces

import com.melrelix.sdk.ble.base.bean.MinewDevice

sealed interface ISemiListener {

    interface IConn: ISemiListener{
        fun connect(
            sensor: MinewDevice
        )

        fun disconnect(
            macAddress: String
        )
    }

    interface IScan: ISemiListener{
        fun startScan(
            callback: (list: ArrayList<MinewDevice>) -> Unit
        )

        fun stopScan()

        fun isScan(): Boolean
    }

    interface IScanVm : ISemiListener {
        fun startScanJob()

        fun stopScanJob()
    }

}
