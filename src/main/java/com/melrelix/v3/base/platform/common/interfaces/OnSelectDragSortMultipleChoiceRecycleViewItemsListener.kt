/*
 * One method carries the whole result. T types the source list, and the DragItemData cells carry
 * both the order and the selection the user made.
 */
package com.melrelix.v3.base.platform.common.interfaces

import androidx.fragment.app.DialogFragment
import com.melrelix.v3.base.platform.common.entitys.DragItemData
import java.util.LinkedList

/**
 * Result of the sortable multiple-choice grid: the source list and the items in their dragged
 * order, each with its isSelect.
 */
interface OnSelectDragSortMultipleChoiceRecycleViewItemsListener<T> {
    fun onSelectItems(dialogFragment: DialogFragment, list: LinkedList<T>, items: List<DragItemData>)
}
