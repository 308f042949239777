/*
 * Robolectric tests for the list and grid pickers. Each test builds a picker with setInitData,
 * whose last argument maps the input list to the row or cell data shown, shows it with showPicker,
 * and drives it by tapping view holders and the dialog buttons. It then checks what the recorder
 * receives. The drag tests build the drag callback classes directly over the picker's adapter and
 * data, so they test moves without simulating touch gestures.
 */
package com.melrelix.v3.base.platform.common.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.v3.base.platform.common.R
import com.melrelix.v3.base.platform.common.entitys.DragItemData
import com.melrelix.v3.base.platform.common.entitys.SelectSingleRecycleViewItemData
import com.melrelix.v3.base.platform.common.helper.DragOrNotWithMultipleChoiceCallBack
import com.melrelix.v3.base.platform.common.helper.DragSortMultipleChoiceCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.LinkedList

@RunWith(RobolectricTestRunner::class)
class RecycleViewPickerDialogFragmentTest {
    /**
     * Shared input. Its three names become rows at positions 0 to 2, or grid cells 1 to 3 behind
     * the All cell that cells() puts first.
     */
    private val names = LinkedList(listOf("A", "B", "C"))

    /** "All" (id Int.MAX_VALUE) first, then one cell per name; the first given indexes start chosen. */
    private fun cells(list: List<String>, vararg chosen: Int): List<DragItemData> =
        listOf(DragItemData(Int.MAX_VALUE, "All")) +
            list.mapIndexed { i, name -> DragItemData(i, name, i in chosen) }

    private fun RecyclerView.tap(position: Int) {
        // The !! makes the test fail at once if the position has no bound holder, instead of
        // tapping nothing. Idling afterwards runs any work the click posted.
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun RecyclerView.holder(position: Int) = findViewHolderForAdapterPosition(position)!!

    @Test
    fun singleListShowsTheRowsAndReturnsTheTappedOne() {
        val recorder = RowsRecorder<String>()
        val picker = showPicker(
            SelectSingleRecycleViewDialogFragment<String>()
                .setInitData("Sensor", "Pick one", names, 0) { list ->
                    list.mapIndexed { i, name -> SelectSingleRecycleViewItemData(name, i == 0) }
                }
                .setSelectSingleRecycleViewItemsListener(recorder)
        )
        val rows = picker.view<RecyclerView>(R.id.recycleView)
        assertEquals(3, rows.adapter!!.itemCount)
        // The mapper marked only index 0 as chosen, so only the first row's check box is expected
        // to be checked.
        assertTrue(rows.holder(0).itemView.findViewById<android.widget.CheckBox>(R.id.check_view).isChecked)

        // Row 2 is C. The recorder later reports only ["C"], so this tap is expected to replace
        // the starting choice of row 0.
        rows.tap(2)
        picker.click(R.id.ok)

        assertEquals(listOf(listOf("C")), recorder.calls)
    }

    @Test
    fun multipleChoiceSelectsAllClearsAndReturnsTheChoice() {
        val recorder = CellsRecorder<String>()
        val picker = showPicker(
            SelectDragOrNotWithMultipleChoiceRecycleViewDialogFragment<String>()
                .setInitData("Channels", "Clear", "Done", list = names) { cells(it) }
                .setSelectDragRecycleViewItemsListener(recorder)
        )
        assertEquals(View.GONE, picker.view<View>(R.id.tip_tv).visibility)
        val grid = picker.view<RecyclerView>(R.id.recycleView)
        // Held as a live list: the assertions below expect taps to change isSelect on these same
        // objects.
        val shown = picker.dragListData

        // Position 0 is the All cell from cells(), so this tap is expected to select every cell.
        grid.tap(0)
        assertTrue("select all marks every cell", shown.all { it.isSelect })
        // Position 2 is B. Tapping it twice turns it off and on again, which checks that All
        // follows the other cells both ways.
        grid.tap(2)
        assertFalse("one cell off unmarks select all", shown[0].isSelect)
        grid.tap(2)
        assertTrue("every cell on marks select all again", shown[0].isSelect)
        // left is the button given the first text, "Clear", in setInitData.
        picker.click(R.id.left)
        assertTrue("Clear unmarks every cell", shown.none { it.isSelect })

        // Only C, at position 3, is chosen before Done. All is reported unchosen because not every
        // name is on.
        grid.tap(3)
        picker.click(R.id.right)
        assertEquals(listOf(listOf("All", "A", "B", "C+")), recorder.calls)
    }

    @Test
    fun multipleChoiceWithDragShowsTheTipAndMovesCellsButNeverTheFixedOne() {
        val picker = showPicker(
            SelectDragOrNotWithMultipleChoiceRecycleViewDialogFragment<String>()
                .setInitData("Channels", null, null, isDrag = true, list = names) { cells(it) }
        )
        assertEquals(View.VISIBLE, picker.view<View>(R.id.tip_tv).visibility)
        val grid = picker.view<RecyclerView>(R.id.recycleView)
        // The callback works on the picker's own adapter and list, so onMove changes the data the
        // grid shows.
        val callBack = DragOrNotWithMultipleChoiceCallBack(picker.mAdapter, picker.dragListData)

        // Movement flags of 0 mean the All cell at position 0 cannot be dragged at all.
        assertEquals(0, callBack.getMovementFlags(grid, grid.holder(0)))
        assertFalse(callBack.onMove(grid, grid.holder(2), grid.holder(0)))
        // Moving C from position 3 to position 1 shifts A and B down one place, giving All, C, A,
        // B.
        assertTrue(callBack.onMove(grid, grid.holder(3), grid.holder(1)))

        assertEquals(listOf("All", "C", "A", "B"), picker.dragListData.map { it.showText })
    }

    @Test
    fun dragSortReturnsTheCellsInTheirDraggedOrder() {
        val recorder = CellsRecorder<String>()
        // chosen index 0 marks A, not All, as chosen. The mapper returns this same list object, so
        // the callback built below edits the list the picker reports from.
        val shown = cells(names, 0)
        val picker = showPicker(
            SelectDragSortMultipleChoiceRecycleViewDialogFragment<String>()
                .setInitData("Order", null, null, names) { shown }
                .setSelectDragSortRecycleViewItemsListener(recorder)
        )
        val grid = picker.view<RecyclerView>(R.id.recycleView)
        val callBack = DragSortMultipleChoiceCallBack(picker.mAdapter, shown)

        assertFalse("nothing moves onto the fixed cell", callBack.onMove(grid, grid.holder(1), grid.holder(0)))
        // Moving A from position 1 to position 3 leaves All, B, C, A.
        assertTrue(callBack.onMove(grid, grid.holder(1), grid.holder(3)))
        // Tapping All then marks every cell, so each one is reported with "+".
        grid.tap(0)
        picker.click(R.id.right)

        assertEquals(listOf(listOf("All+", "B+", "C+", "A+")), recorder.calls)
    }
}
