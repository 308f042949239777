/*
 * Test helpers for the picker dialog tests. showPicker hosts a dialog fragment in a new
 * Robolectric FragmentActivity and drains the main looper so the dialog's view exists. view and
 * click then find and tap views inside that shown dialog, and each click drains the looper again
 * so posted work runs before the test asserts. The recorder classes implement the picker listener
 * interfaces and append every callback as one list to calls, so a test can check the whole
 * sequence of reports, in order, with a single assertEquals.
 */
package com.melrelix.v3.base.platform.common.widget

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.melrelix.v3.base.platform.common.entitys.DragItemData
import com.melrelix.v3.base.platform.common.entitys.SelectSingleRecycleViewItemData
import com.melrelix.v3.base.platform.common.interfaces.OnSelectDayTimeValueListener
import com.melrelix.v3.base.platform.common.interfaces.OnSelectDragOrNotWithMultipleChoiceRecycleViewItemsListener
import com.melrelix.v3.base.platform.common.interfaces.OnSelectDragSortMultipleChoiceRecycleViewItemsListener
import com.melrelix.v3.base.platform.common.interfaces.OnSelectSingleOptionListener
import com.melrelix.v3.base.platform.common.interfaces.OnSelectSingleRecycleViewItemsListener
import com.melrelix.v3.base.platform.common.interfaces.OnSelectTimeValueListener
import com.melrelix.v3.base.platform.common.interfaces.OnSelectTwoOptionListener
import com.melrelix.v3.base.platform.common.interfaces.OnSelectValueListener
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.LinkedList

/** Shows the picker from a fresh activity, as an app would, and lets it settle. */
fun <F : DialogFragment> showPicker(fragment: F): F {
    // setup() takes the activity through create, start and resume, so its fragment manager can
    // show a dialog straight away.
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    fragment.show(activity.supportFragmentManager, "picker")
    // show() only commits a transaction, and draining the main looper runs it, so the dialog and
    // its view exist when the caller reads them.
    ShadowLooper.idleMainLooper()
    return fragment
}

/**
 * requireView() throws until the fragment has a view, so this works only after showPicker has let
 * the dialog settle.
 */
fun <V : View> DialogFragment.view(id: Int): V = requireView().findViewById(id)

fun DialogFragment.click(id: Int) {
    view<View>(id).performClick()
    ShadowLooper.idleMainLooper()
}

/** Records what each wheel picker reports: "cancel", or the values it hands over. */
class Recorder<T> : OnSelectDayTimeValueListener<T>, OnSelectTimeValueListener<T>, OnSelectTwoOptionListener<T>,
    OnSelectValueListener<T>, OnSelectSingleOptionListener<T> {
    /**
     * One entry per callback, in call order. A cancel is stored as the one-item list "cancel", so
     * with T = String it looks the same as a reported value "cancel".
     */
    val calls = mutableListOf<List<Any?>>()

    override fun onSelectCancel(dialogFragment: DialogFragment) {
        calls.add(listOf("cancel"))
    }

    override fun onSelectValue(dialogFragment: DialogFragment, day: T, hour: T, minute: T, second: T) {
        calls.add(listOf(day, hour, minute, second))
    }

    override fun onSelectValue(dialogFragment: DialogFragment, value1: T, value2: T, value3: T) {
        calls.add(listOf(value1, value2, value3))
    }

    override fun onSelectValue(dialogFragment: DialogFragment, value1: T, value2: T) {
        calls.add(listOf(value1, value2))
    }

    override fun onSelectValue(dialogFragment: DialogFragment, value: T) {
        calls.add(listOf(value))
    }
}

/** Records the rows a list picker hands over: the texts of the chosen rows. */
class RowsRecorder<T> : OnSelectSingleRecycleViewItemsListener<T> {
    val calls = mutableListOf<List<String?>>()

    override fun onSelectItems(
        dialogFragment: DialogFragment,
        data: LinkedList<T>,
        updateData: List<SelectSingleRecycleViewItemData>
    ) {
        // Keeps only the rows marked chosen, as their texts: for rows A, B, C with only C chosen,
        // this records ["C"].
        calls.add(updateData.filter { it.isSelect }.map { it.showText })
    }
}

/** Records the cells a grid picker hands over, in their order, a chosen one marked with "+". */
class CellsRecorder<T> : OnSelectDragOrNotWithMultipleChoiceRecycleViewItemsListener<T>,
    OnSelectDragSortMultipleChoiceRecycleViewItemsListener<T> {
    val calls = mutableListOf<List<String>>()

    override fun onSelectItems(dialogFragment: DialogFragment, list: LinkedList<T>, items: List<DragItemData>) {
        // Keeps every cell in the order handed over and adds "+" to chosen ones: All, A, B, C with
        // only C chosen gives ["All", "A", "B", "C+"].
        calls.add(items.map { it.showText + if (it.isSelect) "+" else "" })
    }
}
