/*
 * Picks which AT command reads a cellular module's ICCID, looked up either by firmware name or by
 * product ID, and maps that type to its command string.
 */
package com.melrelix.v3.base.platform.common.utils

import androidx.collection.arrayMapOf

object ICCIDUtil {
    /**
     * Keyed by the type constants below. The 0 returned for unknown input has no entry, so looking
     * it up gives null.
     */
    val iccIdATCommandTypeMap: Map<Int, String> = arrayMapOf(
        ICCID_EC800_TYPE to "AT+QCCID",
        ICCID_9160_TYPE to "AT%XICCID"
    )

    // ICCID指令分为两种方式
    const val ICCID_EC800_TYPE = 1
    const val ICCID_9160_TYPE = 2

    /**
     * 根据固件名获取ICCID指令类型，未匹配返回0
     */
    fun getICCIDCmdTypeByFirmWareName(firmwareName:String):Int{
        //9160模组
        val nRF9160Firmware = arrayListOf(
            "MG5-001-DT04",
            "MG5-003-DT04",
            "MG5-001-DT05",
            "MG5-003-DT05",
        )

        //EC800模组
        val ec800FirmWare = arrayListOf(
            "MG5-002-DT04",
            "MWC03-001-DT04",
            "MWC03-002-DT04",
        )

        // The 9160 list is checked first. A name found in neither list gives 0.
        if (nRF9160Firmware.contains(firmwareName)){
            return ICCID_9160_TYPE
        }else if(ec800FirmWare.contains(firmwareName)){
            return ICCID_EC800_TYPE
        }else{
            return 0
        }
    }

    /**
     * 根据ProductID获取ICCID指令类型，未匹配返回0
     */
    fun getICCIDCmdTypeByProductID(productID:String):Int{

        //9160指令类型
        val nRF9160Firmware = arrayListOf("0001","0017")

        //EC800指令类型
        val ec800FirmWare = arrayListOf("000E","0010","0015","0016","0021","0020")

        // Product IDs match only as exact strings, so "1" or lowercase "000e" does not match
        // "0001" or "000E".
        if (nRF9160Firmware.contains(productID)){
            return ICCID_9160_TYPE
        }else if(ec800FirmWare.contains(productID)){
            return ICCID_EC800_TYPE
        }else{
            return 0
        }
    }
}
