package com.melrelix.v3.base.platform.common.helper

import com.melrelix.v3.base.platform.common.adpter.DragSortMultipleChoiceAdapter
import com.melrelix.v3.base.platform.common.entitys.DragItemData

/**
 * Sorts the grid cells by dragging, as [DragOrNotWithMultipleChoiceCallBack] does; the adapter's fixed
 * position (the "select all" cell) is never moved and nothing is moved onto it.
 */
class DragSortMultipleChoiceCallBack(adapter: DragSortMultipleChoiceAdapter, data: List<DragItemData>?) :
    DragOrNotWithMultipleChoiceCallBack(adapter, { adapter.fixedPosition }, data)
