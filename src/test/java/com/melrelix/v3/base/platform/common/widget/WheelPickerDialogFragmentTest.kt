/*
 * Robolectric tests for the wheel pickers. Each test builds a picker with titles, unit texts and
 * value lists, sets a starting selection, and shows it. It then moves a wheel by setting its
 * current item, presses confirm and cancel, and compares the recorder's calls with the expected
 * value lists. The tests pin down how each picker reads its start: most take values and look up
 * their index, the temperature and humidity picker takes indexes, and the single list picker takes
 * an index. The last test rebuilds the host activity under every picker and expects no fragment to
 * remain.
 */
package com.melrelix.v3.base.platform.common.widget

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.contrarywind.view.WheelView
import com.melrelix.v3.base.platform.common.R
import com.melrelix.v3.base.platform.common.entitys.DragItemData
import com.melrelix.v3.base.platform.common.entitys.SelectSingleRecycleViewItemData
import com.melrelix.v3.base.platform.common.interfaces.OnSelectMapOptionForTimeZoneListener
import com.melrelix.v3.base.platform.common.utils.TimeZoneResourceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.LinkedList

@RunWith(RobolectricTestRunner::class)
class WheelPickerDialogFragmentTest {
    /**
     * Day values are offset from their indexes (day 1 is at index 0), while hour and minute values
     * equal their indexes. That makes the day wheel the one that shows whether a start is read as
     * a value or as an index.
     */
    private val days = (1..31).toList()
    private val hours = (0..23).toList()
    private val minutes = (0..59).toList()

    /**
     * This helper reads the contrarywind WheelView. The time zone picker uses another WheelView
     * class, which that test looks up directly.
     */
    private fun DialogFragment.wheel(id: Int): WheelView = view(id)

    private fun DialogFragment.text(id: Int): String = view<TextView>(id).text.toString()

    @Test
    fun dayHourMinuteSecondShowsInitialValuesAndReturnsTheChangedOnes() {
        val recorder = Recorder<Int>()
        val picker = showPicker(
            SelectDayHourMinuteSecondTimeDialogFragment()
                .setInitData("Delay", "Day", "d", days, "Hour", "h", hours, "Min", "m", minutes, "Sec", "s", minutes)
                .setInitialSelected(2, 5, 30, 45)
                .setOnSelectValueListener(recorder)
        )
        // Values become indexes: day 2 is the second entry of 1..31.
        assertEquals(1, picker.wheel(R.id.tv_option_day_wheelView).currentItem)
        // The label beside the wheel shows the value 2, not its index 1.
        assertEquals("2", picker.text(R.id.tv_select_option_day))
        // tv_select_option3 is expected to show the seconds start value, 45.
        assertEquals("45", picker.text(R.id.tv_select_option3))
        assertEquals("d", picker.text(R.id.tv_select_option_day_unit))

        // Setting currentItem moves the minute wheel without a scroll. Index 10 of 0..59 is 10,
        // and confirm is expected to read it from the wheel rather than from the start values.
        picker.wheel(R.id.tv_option2_wheelView).currentItem = 10
        picker.click(R.id.common_dialog_confirm_btn)
        // Both buttons report to the listener, but the final assertion expects neither of them to
        // close this picker.
        picker.click(R.id.common_dialog_cancel_btn)

        assertEquals(listOf(listOf(2, 5, 10, 45), listOf("cancel")), recorder.calls)
        assertTrue("OK and Cancel leave the picker open", picker.dialog!!.isShowing)
    }

    @Test
    fun hourMinuteSecondReturnsTheValuesUnderTheWheels() {
        val recorder = Recorder<Int>()
        val picker = showPicker(
            SelectHMinSTimeDialogFragment()
                .setInitData("Time", "Hour", "h", hours, "Min", "m", minutes, "Sec", "s", minutes)
                .setOption1Cycle(false)
                .setInitialSelected(23, 0, 59)
                .setOnSelectValueListener(recorder)
        )
        assertEquals("23", picker.text(R.id.tv_select_option1))

        // Moves the hour wheel from 23 to index 1, which is hour 1 in 0..23. Minute and second
        // stay at 0 and 59.
        picker.wheel(R.id.tv_option1_wheelView).currentItem = 1
        picker.click(R.id.tv_dialog_ok)
        picker.click(R.id.tv_dialog_cancel)

        assertEquals(listOf(listOf(1, 0, 59), listOf("cancel")), recorder.calls)
    }

    @Test
    fun minuteSecondReturnsTheValuesUnderTheWheels() {
        val recorder = Recorder<Int>()
        // Minute steps whose values differ from their indexes, so the start value 10 must be found
        // at index 2 of this list.
        val steps = listOf(0, 5, 10, 15)
        val picker = showPicker(
            SelectMinSTimeDialogFragment()
                .setInitData("Interval", "Hour", "h", hours, "Min", "m", steps, "Sec", "s", minutes)
                .setInitialSelected(1, 10, 20)
                .setOnSelectValueListener(recorder)
        )
        // The minute label shows the looked-up value 10 rather than an index.
        assertEquals("10", picker.text(R.id.tv_select_option2))

        // Index 3 of the steps is 15, the minute value confirm is expected to report.
        picker.wheel(R.id.tv_option2_wheelView).currentItem = 3
        picker.click(R.id.tv_dialog_ok)

        // The hour 1 and second 20 given as start values are reported unchanged.
        assertEquals(listOf(listOf(1, 15, 20)), recorder.calls)
    }

    @Test
    fun twoOptionReturnsTheChosenItems() {
        val recorder = Recorder<String>()
        val picker = showPicker(
            SelectTwoOptionDialogFragment<String>()
                .setInitData("Range", "From", "", listOf("a", "b", "c"), "To", "", listOf("x", "y", "z"))
                .setInitialSelected("b", "z")
                .setOnSelectValueListener(recorder)
        )
        // Start values are given as items: "z" is found at index 2 of the second list, and its
        // label shows it.
        assertEquals("z", picker.text(R.id.tv_select_option2))

        // Index 0 of the first list is "a".
        picker.wheel(R.id.tv_option1_wheelView).currentItem = 0
        picker.click(R.id.tv_dialog_ok)
        picker.click(R.id.tv_dialog_cancel)

        assertEquals(listOf(listOf("a", "z"), listOf("cancel")), recorder.calls)
    }

    @Test
    fun temperatureHumidityTakesIndexesAndReturnsValues() {
        val recorder = Recorder<Int>()
        val picker = showPicker(
            SelectTemperatureHumidityDialogFragment()
                .setInitData("Temperature", (-20..60).toList(), "Humidity", (0..100).toList())
                .setInitialSelected(25, 50)
                .setOnSelectValueListener(recorder)
        )
        // The title given for the second wheel is shown above it.
        assertEquals("Humidity", picker.text(R.id.tv_option2_wheelView_title))

        // Index 100 of 0..100 is humidity 100.
        picker.wheel(R.id.tv_option2_wheelView).currentItem = 100
        picker.click(R.id.tv_ok)
        picker.click(R.id.tv_cancel)

        // Index 25 of -20..60 is 5; the wheel positions are reported as their values.
        assertEquals(listOf(listOf(5, 100), listOf("cancel")), recorder.calls)
    }

    @Test
    fun singleListOptionStartsAtTheGivenIndex() {
        val recorder = Recorder<String>()
        val picker = showPicker(
            SelectSingleListOptionDialogFragment<String>()
                .setInitData("Mode", listOf("off", "low", "high"), 2)
                .setCyclic(false)
                .setOnSelectValueListener(recorder)
        )
        // The index 2 given to setInitData selects the third item, "high".
        assertEquals(2, picker.wheel(R.id.option_wheelView).currentItem)

        // Pressing OK without moving the wheel reports the starting item.
        picker.click(R.id.tv_ok)
        picker.click(R.id.tv_cancel)

        assertEquals(listOf(listOf("high"), listOf("cancel")), recorder.calls)
    }

    @Test
    fun singleOptionStartsAtTheGivenValue() {
        val recorder = Recorder<Int>()
        val picker = showPicker(
            SelectSingleOptionDialogFragment<Int>()
                .setInitData("Interval", listOf(10, 30, 60), 30)
                .setOnSelectValueListener(recorder)
        )
        // 30 is given as a value and is found at index 1 of 10, 30, 60.
        assertEquals(1, picker.wheel(R.id.option_wheelView).currentItem)

        // Index 2 is the value 60, which OK is expected to report.
        picker.wheel(R.id.option_wheelView).currentItem = 2
        picker.click(R.id.tv_ok)

        assertEquals(listOf(listOf(60)), recorder.calls)
    }

    @Test
    fun timeZoneMapReturnsTheEntryUnderTheWheel() {
        // The map comes from the app's resources, and the expected text below depends on them. Its
        // values are also passed as a separate list in the map's iteration order.
        val zones = TimeZoneResourceUtil.getTimeZoneStringMap(ApplicationProvider.getApplicationContext())
        // Collects each selection as a key-value pair and each cancel as the string "cancel", in
        // call order.
        val chosen = mutableListOf<Any?>()
        val picker = showPicker(
            SelectMapOptionForTimeZoneDialogFragment<Int, String>()
                .setInitData("Time zone", zones, LinkedList(zones.values), 20)
                .setOnSelectValueListener(object : OnSelectMapOptionForTimeZoneListener<Int, String> {
                    override fun onSelectCancel(dialogFragment: DialogFragment) {
                        chosen.add("cancel")
                    }

                    override fun onSelectValue(dialogFragment: DialogFragment, key: Int, value: String) {
                        chosen.add(key to value)
                    }
                })
        )
        // This picker uses the com.wx.wheelview WheelView, which is read with currentPosition and
        // moved with setSelection, not the contrarywind wheel the other pickers use.
        val wheel = picker.view<com.wx.wheelview.widget.WheelView<*>>(R.id.option_wheelView)
        // Keys run -12..12, so row 20 is UTC+8.
        assertEquals(20, wheel.currentPosition)

        // Row 0 holds the first key, -12.
        wheel.setSelection(0)
        picker.click(R.id.tv_ok)
        picker.click(R.id.tv_cancel)

        assertEquals(listOf(-12 to "West 12 zone(UTC-12:00)\nBaker Island", "cancel"), chosen)
    }

    /** Rotation or a process restore rebuilds a picker without its data: each one closes instead of crashing. */
    @Test
    fun everyPickerRebuiltByTheSystemClosesInsteadOfCrashing() {
        // Every picker type is built with data but without a listener, since this test checks only
        // what happens to the fragment after a rebuild.
        val zones = TimeZoneResourceUtil.getTimeZoneStringMap(ApplicationProvider.getApplicationContext())
        val names = LinkedList(listOf("a", "b"))
        // Cells without an All entry, which is enough here because nothing is tapped.
        val cells = { list: List<String> -> list.mapIndexed { i, name -> DragItemData(i, name) } }
        val pickers = listOf<DialogFragment>(
            SelectDayHourMinuteSecondTimeDialogFragment()
                .setInitData("Delay", "Day", "d", days, "Hour", "h", hours, "Min", "m", minutes, "Sec", "s", minutes),
            SelectHMinSTimeDialogFragment().setInitData("Time", "Hour", "h", hours, "Min", "m", minutes, "Sec", "s", minutes),
            SelectMinSTimeDialogFragment().setInitData("Interval", "Hour", "h", hours, "Min", "m", minutes, "Sec", "s", minutes),
            SelectTwoOptionDialogFragment<Int>().setInitData("Range", "From", "", hours, "To", "", hours),
            SelectSingleListOptionDialogFragment<Int>().setInitData("Mode", hours, 0),
            SelectSingleOptionDialogFragment<Int>().setInitData("Interval", hours, 0),
            SelectMapOptionForTimeZoneDialogFragment<Int, String>().setInitData("Time zone", zones, LinkedList(zones.values), 0),
            SelectSingleRecycleViewDialogFragment<String>()
                .setInitData(null, null, names, 0) { list -> list.map { SelectSingleRecycleViewItemData(it) } },
            SelectDragOrNotWithMultipleChoiceRecycleViewDialogFragment<String>().setInitData(null, null, null, list = names, action = cells),
            SelectDragSortMultipleChoiceRecycleViewDialogFragment<String>().setInitData(null, null, null, names, cells))
        for (picker in pickers) {
            // A separate host for each picker, so a fragment left behind by one picker is not
            // counted against the next.
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            picker.show(host.get().supportFragmentManager, "picker")
            ShadowLooper.idleMainLooper()
            // recreate() destroys the activity and builds a new one, and the fragment manager
            // restores its fragments into it. host.get() returns that new activity from here on.
            host.recreate()
            ShadowLooper.idleMainLooper()
            // An empty fragment list means the restored picker removed itself. The class name in
            // the message shows which picker stayed when this fails.
            assertEquals(picker.javaClass.simpleName, emptyList<Any>(), host.get().supportFragmentManager.fragments)
        }
    }
}
