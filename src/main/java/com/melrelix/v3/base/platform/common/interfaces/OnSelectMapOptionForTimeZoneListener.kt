/*
 * Generic callback for a picker over key-value entries. K and V are the key and value types,
 * passed together on selection.
 */
package com.melrelix.v3.base.platform.common.interfaces

import androidx.fragment.app.DialogFragment

/**
 * Result of the map picker: the key and value of the chosen entry, or a cancel. The picker stays
 * open; the listener dismisses it through dialogFragment.
 */
interface OnSelectMapOptionForTimeZoneListener<K, V> {
    fun onSelectCancel(dialogFragment: DialogFragment)

    fun onSelectValue(dialogFragment: DialogFragment, key: K, value: V)
}
