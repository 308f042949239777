/*
 * Draws a drawable divider, loaded once from resId, below each attached child but the last, inset
 * by the parent's padding plus marginLeft and marginRight. It runs in onDrawOver, so it paints
 * over item content. It reserves no item offset, so the divider lies over the top of the next
 * item.
 */
package com.melrelix.v3.base.common.util.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 *通用分割线
 **/

class DividerItemDecoration constructor(
    context: Context,
    resId: Int,
    private val marginLeft: Int = 0,private val marginRight: Int = 0
) : RecyclerView.ItemDecoration() {
    private val divider: Drawable?

    init {
        // May be null, and onDrawOver then draws nothing.
        divider = ContextCompat.getDrawable(context, resId)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) return

        val left = parent.paddingLeft + marginLeft
        val right = parent.width - parent.paddingRight - marginRight

        val childCount = parent.childCount

        for (index in 0 until childCount - 1) {
            val child = parent.getChildAt(index)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
