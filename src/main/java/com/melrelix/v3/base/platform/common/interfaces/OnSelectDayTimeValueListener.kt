/*
 * Generic callback for a four-value picker. One type T is shared by day, hour, minute and second,
 * and each method also receives the picker dialog.
 */
package com.melrelix.v3.base.platform.common.interfaces

import androidx.fragment.app.DialogFragment

/**
 * Result of a day/hour/minute/second picker: the values under the four wheels, or a cancel. The
 * picker stays open; the listener dismisses it through dialogFragment.
 */
interface OnSelectDayTimeValueListener<T> {
    fun onSelectCancel(dialogFragment: DialogFragment)

    fun onSelectValue(dialogFragment: DialogFragment, day: T, hour: T, minute: T, second: T)
}
