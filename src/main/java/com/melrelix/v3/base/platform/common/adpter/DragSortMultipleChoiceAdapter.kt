/*
 * Fills drag-sort grid cells from DragItemData, showing showText on a cyan background for selected
 * items and a gray one otherwise. Clicks and long presses are handed to one optional listener. The
 * given list is only read here and isSelect is never written, so whoever owns the items changes
 * them and notifies the adapter to move a highlight.
 */
package com.melrelix.v3.base.platform.common.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.v3.base.platform.common.R
import com.melrelix.v3.base.platform.common.entitys.DragItemData

class DragSortMultipleChoiceAdapter(private val mContext: Context, private val mList: List<DragItemData>) :
    RecyclerView.Adapter<DragSortMultipleChoiceAdapter.ViewHolder?>() {
    /**
     * Stays null until setOnItemClickListener runs, and until then taps and long presses do
     * nothing.
     */
    private var mListener: OnItemClickListener? = null
    var fixedPosition: Int = 0
        private set


    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(holder: ViewHolder)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(mContext)
                .inflate(R.layout.common_dialog_fragment_item_drag_sort_multiple_choice_grid, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mItemTextView.setText(mList.get(position).showText)

        val dragItemData = mList[position]
        if (dragItemData.isSelect) {
            holder.mItemTextView.setBackgroundResource(R.drawable.common_bg_select_bg_color_cyan_item_select)
        } else {
            holder.mItemTextView.setBackgroundResource(R.drawable.common_bg_select_bg_color_gray)
        }

        holder.mItemTextView.setOnClickListener {
            if (mListener != null) {
                // adapterPosition is taken when the tap happens rather than at bind time, so it
                // stays right after reordering. It may be NO_POSITION (-1) while a removal is
                // pending.
                mListener!!.onItemClick(holder.adapterPosition)
            }
        }

        holder.mItemTextView.setOnLongClickListener {
            if (mListener != null) {
                mListener!!.onItemLongClick(holder)
            }
            // The long press is always consumed, listener or not, which keeps a click from also
            // firing.
            true
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mListener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mItemTextView: TextView = itemView.findViewById(R.id.item_textView)

    }
}
