/*
 * Binds a bottom dialog that shows a GNSS fix as latitude, longitude and altitude, with label
 * widths chosen by locale, a confirm button and a copy icon. All view work happens in onBind once
 * the layout is inflated. The coordinate strings built there are also used by the copy handler, so
 * the screen and the clipboard show the same values.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.v3.base.platform.common.R

class GnssDialogBinder(
    private val context: Context,
    private val latitude: Double,
    private val longitude: Double,
    private val altitude: Double,
    @LayoutRes private val layoutId: Int,
) : OnBindView<BottomDialog>(layoutId) {

    override fun onBind(dialog: BottomDialog?, v: View?) {
        // Without an inflated view there is nothing to bind, so the method returns before any
        // listener is attached.
        if (v == null) return

        val latitudeTv = v.findViewById<AppCompatTextView>(R.id.latitude_tv)
        val longitudeTv = v.findViewById<AppCompatTextView>(R.id.longitude_tv)
        val altitudeTv = v.findViewById<AppCompatTextView>(R.id.altitude_tv)
        val confirmTv = v.findViewById<AppCompatTextView>(R.id.confirm_btn)
        val copyIccIdIv = v.findViewById<AppCompatImageView>(R.id.copy_iccid_iv)
        val latitudeTvLabel = v.findViewById<AppCompatTextView>(R.id.latitude_tv_label)
        val longitudeTvLabel = v.findViewById<AppCompatTextView>(R.id.longitude_tv_label)
        val altitudeTvLabel = v.findViewById<AppCompatTextView>(R.id.altitude_tv_label)

        // 动态设置标签的宽度
        val latitudeLayoutParams = latitudeTvLabel.layoutParams as LinearLayout.LayoutParams
        val longitudeLayoutParams = longitudeTvLabel.layoutParams as LinearLayout.LayoutParams
        val altitudeLayoutParams = altitudeTvLabel.layoutParams as LinearLayout.LayoutParams
        // All three labels get the same width, chosen by locale, so the value columns line up
        // across the rows.
        if (LanguageUtil.isChineseEnvironment(context)) {
            // 中文环境：标签宽度35dp
            val labelWidth = DensityUtil.dip2px(context, 35f)
            latitudeLayoutParams.width = labelWidth
            longitudeLayoutParams.width = labelWidth
            altitudeLayoutParams.width = labelWidth
        } else {
            // 其他语言环境：标签宽度75dp
            val englishLabelWidth = DensityUtil.dip2px(context, 75f)
            latitudeLayoutParams.width = englishLabelWidth
            longitudeLayoutParams.width = englishLabelWidth
            altitudeLayoutParams.width = englishLabelWidth
        }
        // Reassigning the params makes each view request a new layout, which mutating the shared
        // object alone does not do.
        latitudeTvLabel.layoutParams = latitudeLayoutParams
        longitudeTvLabel.layoutParams = longitudeLayoutParams
        altitudeTvLabel.layoutParams = altitudeLayoutParams

        var latitudeStr = latitude.toString()
        // The sign stays in the number and a hemisphere letter is appended. For example, 31.2
        // becomes "31.2N" and -12.5 becomes "-12.5S", while exactly 0.0 gets no letter.
        if (latitude != 0.0) {
            latitudeStr += if (latitude >= 0) "N" else "S"
        }

        var longitudeStr = longitude.toString()
        if (longitude != 0.0) {
            longitudeStr += if (longitude >= 0) "E" else "W"
        }

        latitudeTv.text = latitudeStr
        longitudeTv.text = longitudeStr
        // Altitude is shown as the plain Double string, with no unit and no suffix.
        altitudeTv.text = altitude.toString()

        confirmTv.setOnClickListener {
            dialog?.dismiss()
        }

        copyIccIdIv.setOnClickListener {
            // The clipboard call needs the dialog's activity, so a tap does nothing when the
            // dialog is null.
            dialog?.let {
                // 获取标签文本
                val latitudeLabel = context.getString(R.string.common_tip_latitude)
                val longitudeLabel = context.getString(R.string.common_tip_longitude)
                val altitudeLabel = context.getString(R.string.common_tip_altitude)
                
                // 复制带标签的文本
                ClipboardUtil.copyTextToClipboard(
                    it.ownActivity,
                    "$latitudeLabel:$latitudeStr \n$longitudeLabel:$longitudeStr \n$altitudeLabel:$altitude"
                )
                // The dialog closes after the toast, so the copy icon also closes the dialog.
                ToastUtils.showShort(R.string.common_copy_success)
                dialog.dismiss()
            }
        }
    }
}
