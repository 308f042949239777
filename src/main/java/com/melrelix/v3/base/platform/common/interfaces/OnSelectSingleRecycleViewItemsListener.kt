/*
 * One method delivers the result. T types the source list data, while updateData is always a list
 * of SelectSingleRecycleViewItemData. Implementations keep the names dialogFragment, data and
 * updateData.
 */
package com.melrelix.v3.base.platform.common.interfaces

import androidx.fragment.app.DialogFragment
import com.melrelix.v3.base.platform.common.entitys.SelectSingleRecycleViewItemData
import java.util.LinkedList

/**
 * Result of the single-choice list: the source list and the rows, whose isSelect marks the choice.
 * Callers pass the arguments by name, so the parameter names are part of the contract.
 */
interface OnSelectSingleRecycleViewItemsListener<T> {
    fun onSelectItems(
        dialogFragment: DialogFragment,
        data: LinkedList<T>,
        updateData: List<SelectSingleRecycleViewItemData>
    )
}
