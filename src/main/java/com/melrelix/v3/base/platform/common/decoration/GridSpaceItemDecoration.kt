/*
 * Computes each cell's offsets from its adapter position alone, treating every item as one span
 * wide, with columns counted from left to right.
 */
package com.melrelix.v3.base.platform.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps around the cells of a grid with spanCount columns: the same space at the outer edges
 * and between cells, so every column ends up the same width.
 */
class GridSpaceItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // 10 dp in whole pixels, truncated: a density of 2.75 gives 27.5, so 27.
        val spacing = (SPACING_DP * parent.resources.displayMetrics.density).toInt()
        val column = position % spanCount
        // Each column gives up the same share of the row's spacing, e.g. 3 columns and 30 px:
        // left/right are 30/10, 20/20, 10/30.
        outRect.left = spacing - column * spacing / spanCount
        // Integer division still keeps each gap between neighbours equal to spacing. For example,
        // 3 columns and 20 px give left offsets 20, 14, 7 and right offsets 6, 13, 20, so 6 + 14
        // and 13 + 7 are both 20.
        outRect.right = (column + 1) * spacing / spanCount
        // Only the first row gets a top gap; each row's bottom gap spaces it from the next.
        if (position < spanCount) {
            outRect.top = spacing
        }
        outRect.bottom = spacing
    }

    private companion object {
        const val SPACING_DP = 10f
    }
}
