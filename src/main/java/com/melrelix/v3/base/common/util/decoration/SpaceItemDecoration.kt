/*
 * RecyclerView calls getItemOffsets for each child with outRect zeroed, so every side left
 * untouched stays flush.
 */
package com.melrelix.v3.base.common.util.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves `space` pixels between neighbouring items: above every item but the first, or left of it
 * for a horizontal LinearLayoutManager. Nothing is drawn in the gap.
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION is -1, so a child with no adapter position, such as one being removed, also
        // gets no gap.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return
        }
        val layoutManager = parent.layoutManager
        // GridLayoutManager is a LinearLayoutManager, so it takes this test too; any other layout
        // manager gets a top gap.
        if (layoutManager is LinearLayoutManager && layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = space
        } else {
            outRect.top = space
        }
    }
}
