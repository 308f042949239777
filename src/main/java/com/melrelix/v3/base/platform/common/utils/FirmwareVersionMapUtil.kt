/*
 * Maps a firmware alias to the chip or module name shown for it, and returns an empty string when
 * the alias is in no list.
 */
package com.melrelix.v3.base.platform.common.utils

import androidx.collection.arrayMapOf

object FirmwareVersionMapUtil {

    fun getShowFirmWareName(aliasName: String): String {
        val modelFirmwareVersionMap = arrayMapOf(
            //nrf52840的
            arrayListOf("MG5-001-DT00",
                "DG3-001-DT00", "MG5-002-DT00","MG5-003-DT00","MWC03-001-DT00",
                "MWC03-002-DT00","MG8-001-DT00") to "nRF52840",
            arrayListOf("MG5-001-DT04",
                "MG5-003-DT04") to "nRF9160-Application",
            arrayListOf("MG5-001-DT05",
                "MG5-003-DT05") to "nRF9160-Modem",
            arrayListOf("DG3-001-DT04") to "BG95",
            arrayListOf("MWC03-002-DT04") to "EG800G",
            arrayListOf("MG5-002-DT04","MWC03-001-DT04") to "EC800M",
            arrayListOf("MG8-001-DT04") to "EG916Q-GL",
        )

        modelFirmwareVersionMap.forEach {
            // Matching is exact and case-sensitive. Each alias appears in only one list, so the
            // result does not depend on iteration order.
            if (it.key.contains(aliasName)) {
                return it.value
            }
        }

        return ""
    }
}
