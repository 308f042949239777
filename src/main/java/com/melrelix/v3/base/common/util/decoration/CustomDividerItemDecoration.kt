/*
 * Paints a solid bar of the given color, height pixels thick, between neighbouring items of a
 * RecyclerView. getItemOffsets reserves that many pixels after every item: to the right under a
 * horizontal LinearLayoutManager, and below otherwise. onDraw fills the same gap beneath the item
 * content, so both must keep the same orientation test. A missing or non-linear layout manager
 * takes the vertical path.
 */
package com.melrelix.v3.base.common.util.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.utils.LogUtil

class CustomDividerItemDecoration(context: Context,private val color:Int,private val height:Int) : RecyclerView.ItemDecoration() {

 private val paint = Paint()

    init {
        paint.color = color
        paint.style = Paint.Style.FILL


    }


    // Leaves the bar's room after each item, where onDraw paints it; else the next item covers it.
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == LinearLayoutManager.HORIZONTAL) outRect.right = height else outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        LogUtil.d("CustomDivider", "onDraw called")

        // A null or non-linear layout manager gives null here and falls to the vertical branch, as
        // in getItemOffsets.
        val layoutManager = parent.layoutManager as? LinearLayoutManager

        if (layoutManager?.orientation == LinearLayoutManager.HORIZONTAL) {
            LogUtil.d("CustomDivider", "HORIZONTAL called")
            val top = parent.paddingTop
            val bottom = parent.height - parent.paddingBottom

            val childCount = parent.childCount
            LogUtil.d("CustomDivider", "HORIZONTAL childCount=$childCount")
            // Stops before the last attached child, so 3 children get 2 bars, and with 0 or 1
            // child the range is empty. The last child still has its gap reserved.
            for (index in 0 until childCount - 1) {
                val view = parent.getChildAt(index)
                val params = view.layoutParams as RecyclerView.LayoutParams
                // The bar starts past the child's margin: with right 200, rightMargin 8 and height
                // 2 it fills x from 208 to 210.
                val left = view.right + params.rightMargin
                val right = left + height
                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
            }
        } else {
            LogUtil.d("CustomDivider", "vertical called")
            val left = parent.paddingLeft
            val right: Int = parent.width - parent.paddingRight
            val childCount = parent.childCount
            LogUtil.d("CustomDivider", "vertical childCount=$childCount")
            for (i in 0..childCount - 2) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top: Int = child.bottom + params.bottomMargin
                val bottom: Int = top + height
                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
            }
        }
    }
}
