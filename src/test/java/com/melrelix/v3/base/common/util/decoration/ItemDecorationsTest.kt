/*
 * Checks three RecyclerView item decorations by laying out a real list and reading where the items
 * end up and what gets drawn. list builds three fixed-size items, measured and laid out at 200 by
 * 400 px, so no frame is needed. starts reads each child's leading edge along the scroll axis.
 * RecordingCanvas keeps the rectangles and ovals a decoration paints instead of drawing them.
 */
package com.melrelix.v3.base.common.util.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.melrelix.v3.base.platform.common.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemDecorationsTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** Records the rectangles and ovals drawn on it. */
    private class RecordingCanvas : Canvas() {
        val shapes = mutableListOf<RectF>()
        override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
            shapes += RectF(left, top, right, bottom)
        }
        override fun drawOval(oval: RectF, paint: Paint) {
            shapes += RectF(oval)
        }
    }

    /** A list of three 50 px items (50 px wide when horizontal), laid out in 200 x 400 px. */
    private fun list(decoration: RecyclerView.ItemDecoration, orientation: Int = RecyclerView.VERTICAL) =
        RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, orientation, false)
            addItemDecoration(decoration)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply {
                        // -1 is MATCH_PARENT, so items fill the cross axis: 200 px wide when
                        // vertical, 400 px tall when horizontal.
                        layoutParams = if (orientation == RecyclerView.VERTICAL) RecyclerView.LayoutParams(-1, 50)
                        else RecyclerView.LayoutParams(50, -1)
                    }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 3
            }
            // Measuring and laying out by hand runs the layout pass at once, so the children exist
            // and are placed before any assertion.
            measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 200, 400)
        }

    private fun RecyclerView.starts() = (0 until childCount).map {
        val child = getChildAt(it)
        if ((layoutManager as LinearLayoutManager).orientation == RecyclerView.VERTICAL) child.top else child.left
    }

    @Test
    fun spaceItemDecorationLeavesTheSpaceBetweenItems() {
        // SpaceItemDecoration(8) puts 8 px between items on the scroll axis, giving 0, 50 + 8 = 58
        // and 58 + 58 = 116, the same in both orientations.
        assertEquals(listOf(0, 58, 116), list(SpaceItemDecoration(8)).starts())
        assertEquals(listOf(0, 58, 116), list(SpaceItemDecoration(8), RecyclerView.HORIZONTAL).starts())
    }

    @Test
    fun customDividerPaintsBarsInTheRoomItLeavesBetweenItems() {
        val vertical = list(CustomDividerItemDecoration(context, Color.RED, 2))
        val canvas = RecordingCanvas()
        vertical.draw(canvas)
        // Each 2 px bar spans the full width just below an item, at 50 to 52 and 102 to 104, and
        // none follows the last item; the items move down by the same 2 px, starting at 0, 52 and
        // 104.
        assertEquals(listOf(RectF(0f, 50f, 200f, 52f), RectF(0f, 102f, 200f, 104f)), canvas.shapes)
        assertEquals(listOf(0, 52, 104), vertical.starts())

        val horizontal = list(CustomDividerItemDecoration(context, Color.RED, 2), RecyclerView.HORIZONTAL)
        val bars = RecordingCanvas().also { horizontal.draw(it) }.shapes
        // Turned on its side, the bars run the full 400 px height at the same offsets along x.
        assertEquals(listOf(RectF(50f, 0f, 52f, 400f), RectF(102f, 0f, 104f, 400f)), bars)
    }

    @Test
    fun dividerDrawsTheDrawableUnderEachItemButTheLast() {
        // common_vector_drawable_next is a 24 x 24 px oval at the test density.
        val divider = list(DividerItemDecoration(context, R.drawable.common_vector_drawable_next, 10, 20))
        val canvas = RecordingCanvas()
        divider.draw(canvas)
        // Each rectangle runs from x 10 to 180 (200 less 20) and from an item's bottom edge down
        // 24 px, giving 50 to 74 and 100 to 124. Nothing is drawn under the third item, and the
        // items keep their plain 50 px spacing.
        assertEquals(listOf(RectF(10f, 50f, 180f, 74f), RectF(10f, 100f, 180f, 124f)), canvas.shapes)
    }
}
