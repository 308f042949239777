/*
 * Generic callback for a single-wheel picker. T is the wheel's value type, and each method
 * receives the dialog that raised it.
 */
package com.melrelix.v3.base.platform.common.interfaces

import androidx.fragment.app.DialogFragment

/**
 * Result of a one-wheel picker: the value under the wheel, or a cancel. The picker stays open; the
 * listener dismisses it through dialogFragment.
 */
interface OnSelectSingleOptionListener<T> {
    fun onSelectCancel(dialogFragment: DialogFragment)

    fun onSelectValue(dialogFragment: DialogFragment, value: T)
}
