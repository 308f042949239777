/*
 * Shows a list of nullable SelectSingleRecycleViewItemData as rows of text with a check box set
 * from isSelect. A tap anywhere on a row's select_root reports that row's current position through
 * the one listener, while null entries render blank and take no taps. The adapter never changes
 * isSelect itself, so keeping one row checked is up to the listener's owner, which must update the
 * beans and notify the adapter.
 */
package com.melrelix.v3.base.platform.common.adpter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.R
import com.melrelix.v3.base.platform.common.entitys.SelectSingleRecycleViewItemData

class SelectSingleRecycleViewAdapter(private val mContext: Context, private val mList: List<SelectSingleRecycleViewItemData?>) :
    RecyclerView.Adapter<SelectSingleRecycleViewAdapter.ViewHolder?>() {
    private var mListener: OnItemClickListener? = null


    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(holder: ViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.common_dialog_fragment_item_select_single, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: SelectSingleRecycleViewItemData? = mList.get(position)
        // Holders are recycled, so text, check and click listener are reset first. Otherwise a null
        // entry would show the previous row's values and report taps.
        holder.mItemTextView.setText("")
        holder.mItemCheckView.isChecked = false
        holder.mSelectRoot.setOnClickListener(null)
        if (bean != null) {
            // The isEmpty test covers a null showText as well as an empty one, and both show as
            // empty text.
            holder.mItemTextView.text = if (!TextUtils.isEmpty(bean.showText)) bean.showText else ""
            holder.mItemCheckView.isChecked = bean.isSelect
            // mListener is read when the tap happens, so a listener set after binding still
            // receives it.
            holder.mSelectRoot.setOnClickListener(ClickProxy {
                if (mListener != null) {
                    // The position is taken at tap time, so it stays right after inserts or moves
                    // above the row.
                    mListener!!.onItemClick(holder.adapterPosition)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mListener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mItemTextView: AppCompatTextView = itemView.findViewById(R.id.content_view)
        var mItemCheckView: AppCompatCheckBox = itemView.findViewById(R.id.check_view)
        var mSelectRoot: LinearLayout = itemView.findViewById(R.id.select_root)

    }
}
