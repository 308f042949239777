/*
 * Lets an ItemTouchHelper reorder the grid's backing list in place while one cell stays pinned.
 * The pinned position is read through a function on every check, so it follows the adapter's
 * current value. getMovementFlags keeps that cell from being picked up. onMove refuses any move
 * from or onto it, changes data, then notifies adapter.
 */
package com.melrelix.v3.base.platform.common.helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.v3.base.platform.common.adpter.DragOrNotWithMultipleChoiceAdapter
import com.melrelix.v3.base.platform.common.entitys.DragItemData
import java.util.Collections

/**
 * Drags the grid cells in four directions. data must be the list the adapter shows: a move is made
 * in it, then the adapter is told. The adapter's fixed position (the "select all" cell) is never
 * moved and nothing is moved onto it. Drags are started by the dialog on long click, not here.
 */
open class DragOrNotWithMultipleChoiceCallBack(
    private val adapter: RecyclerView.Adapter<*>,
    private val fixedPosition: () -> Int,
    val data: List<DragItemData>?
) : ItemTouchHelper.Callback() {

    constructor(adapter: DragOrNotWithMultipleChoiceAdapter, data: List<DragItemData>?) :
            this(adapter, { adapter.fixedPosition }, data)

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Zero flags means ItemTouchHelper cannot start a drag on this cell at all.
        if (viewHolder.adapterPosition == fixedPosition()) {
            return 0
        }
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        // No swipe directions, matching the disabled swipe below.
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // With no list there is nothing to reorder, so every move is refused.
        val list = data ?: return false
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION ||
            from == fixedPosition() || to == fixedPosition()
        ) {
            return false
        }
        // Moves the item step by step, so the cells between from and to shift by one and keep
        // their order.
        if (from < to) {
            // For example, a move from 1 to 4 swaps 1-2, 2-3 and 3-4: the dragged item lands at 4
            // and the items at 2 to 4 move up to 1 to 3.
            for (i in from until to) Collections.swap(list, i, i + 1)
        } else {
            for (i in from downTo to + 1) Collections.swap(list, i, i - 1)
        }
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false
}
