/*
 * Generic callback for a three-wheel picker. One type T covers all three values, passed as value1,
 * value2 and value3 alongside the dialog.
 */
package com.melrelix.v3.base.platform.common.interfaces

import androidx.fragment.app.DialogFragment

/**
 * Result of a three-wheel time picker: the values under the wheels, or a cancel. The picker stays
 * open; the listener dismisses it through dialogFragment.
 */
interface OnSelectTimeValueListener<T> {
    fun onSelectCancel(dialogFragment: DialogFragment)

    fun onSelectValue(dialogFragment: DialogFragment, value1: T, value2: T, value3: T)
}
