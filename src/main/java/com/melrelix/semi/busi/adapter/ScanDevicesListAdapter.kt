/*
 * Binds each scanned BLE device to a list row that shows its MAC and RSSI. It colors the MAC text
 * according to the value DeviceMacStorageManager holds for that MAC.
 */
package com.melrelix.semi.busi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrelix.sdk.ble.base.bean.MinewDevice
import com.melrelix.semi.busi.R
import com.melrelix.semi.busi.storage.DeviceMacStorageManager

class ScanDevicesListAdapter(
    data: MutableList<MinewDevice>? = null,
) : BaseQuickAdapter<MinewDevice, BaseViewHolder>(R.layout.busi_semi_item_scan_device_list, data) {

    override fun convert(holder: BaseViewHolder, item: MinewDevice) {
        // This lookup runs on every bind. It is null when the MAC is blank or when no non-empty
        // value is stored.
        val deviceVersion = DeviceMacStorageManager.getDeviceData(item.bleMacAddress)
        holder.setText(R.id.device_mac_tv, "MAC: ${item.bleMacAddress}")
            .setTextColorRes(
                R.id.device_mac_tv, if (!deviceVersion.isNullOrEmpty() && deviceVersion == "v7.1.3.A") {
                    // Only an exact stored value of v7.1.3.A selects this color. A null or any
                    // other value falls through to the else branch.
                    com.melrelix.v3.base.platform.common.R.color.common_color_00B0B9
                } else {
                    com.melrelix.v3.base.platform.common.R.color.common_color_222222
                }
            )
            .setText(R.id.device_rssi_tv, item.rssi.toString())
    }
}
