/*
 * Builds the rows of a wheel view from strings, reusing convertView through a holder kept in the
 * view tag. Each non-empty string is shown with the part from its first newline to the end drawn
 * at 38 pixels, through an absolute size span.
 */
package com.melrelix.v3.base.platform.common.adpter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melrelix.v3.base.platform.common.R
import com.wx.wheelview.adapter.BaseWheelAdapter

class SelectTimeZoneMapAdapter(val mContext: Context) : BaseWheelAdapter<String?>() {
    override fun bindView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            view =
                LayoutInflater.from(mContext).inflate(R.layout.common_dialog_fragment_map_option_for_time_zone_select_item, null)
            holder.showTextView = view.findViewById(R.id.show_text)
            view.tag = holder
        } else {
            holder = convertView.getTag() as ViewHolder
            view = convertView
        }

        val item: String? = mList.get(position)
        // Cleared first because reused views keep their old text, so a null or empty item then
        // shows nothing.
        holder.showTextView!!.setText("")

        if (!TextUtils.isEmpty(item)) {
            val spannableStringBuilder: SpannableStringBuilder =
                SpannableStringBuilder(item)
            val index: Int = item!!.indexOf("\n")
            val sizeSpan: AbsoluteSizeSpan = AbsoluteSizeSpan(38)
            // For "AB\ncd" the index is 2, and the span covers 2 to 5: the newline and "cd".
            spannableStringBuilder.setSpan(sizeSpan, index, item.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.showTextView!!.setText(spannableStringBuilder)
        }
        return view
    }

    class ViewHolder {

        var showTextView: TextView? = null
    }
}
