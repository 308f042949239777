/*
 * Tests ChartV3Util, which sets up an MPAndroidChart LineChart in place: data sets, axis ranges, X
 * labels from the list of times, and limit lines for alarm thresholds. One chart is reused across
 * the calls within a test, so each later call has to replace what the earlier one set. The helpers
 * read back axis ranges, limit-line values and the label formatter's text.
 */
package com.melrelix.v3.base.platform.common.utils

import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartV3UtilTest {

    private val chart = LineChart(ApplicationProvider.getApplicationContext())
    private val times = arrayListOf("10:00", "10:05", "10:10")

    /**
     * Each point takes its index as x, so x runs from 0 to size - 1, matching positions in times.
     */
    private fun set(vararg ys: Float) = LineDataSet(ys.mapIndexed { x, y -> Entry(x.toFloat(), y) }, "set")

    private fun YAxis.range() = listOf(axisMinimum, axisMaximum)

    private fun YAxis.lines() = limitLines.map(LimitLine::getLimit)

    /** The X labels the chart shows at the two ends and past them. */
    private fun labels() = listOf(-0.5f, 0f, 2f, 3f).map { chart.xAxis.valueFormatter.getFormattedValue(it) }

    @Test
    fun htHistoryChartPutsTemperatureLeftAndHumidityRight() {
        val temperature = set(20f, 21f)
        val humidity = set(50f, 55f)
        ChartV3Util.initHtHistoryChart(chart, temperature, humidity, times, true, false)

        assertEquals(listOf(temperature, humidity), chart.data.dataSets)
        assertEquals(YAxis.AxisDependency.RIGHT, humidity.axisDependency)
        // The left axis is fixed at -45 to 85 and the right at 0 to 100, whatever the data holds.
        assertEquals(listOf(-45f, 85f), chart.axisLeft.range())
        assertEquals(listOf(0f, 100f), chart.axisRight.range())
        // Only the first and last times are labelled; x values of -0.5 and 3, beyond either end,
        // get an empty label instead of failing.
        assertEquals(listOf("", "10:00", "10:10", ""), labels())
        assertEquals(2, chart.xAxis.labelCount)
        assertTrue(chart.xAxis.isForceLabelsEnabled)
        assertFalse(chart.description.isEnabled)
        assertEquals(1500, chart.animateXDuration)

        ChartV3Util.initTemperatureHistoryChart(chart, set(1f), times, false, true)
        assertEquals(1, chart.data.dataSetCount)
        // With the last two flags swapped, the temperature chart's left axis spans -49 to 257 and
        // only its one data set remains.
        assertEquals(listOf(-49f, 257f), chart.axisLeft.range())
    }

    @Test
    fun singleSeriesChartsUseTheCallersRangeOnTheLeft() {
        ChartV3Util.initMST02HtHistoryChart(chart, set(1f), times, -10, 60, Color.GRAY)
        // The given minimum and maximum become the left range as they are, and the right axis and
        // the legend are turned off.
        assertEquals(listOf(-10f, 60f), chart.axisLeft.range())
        assertFalse(chart.axisRight.isEnabled)
        assertFalse(chart.legend.isEnabled)

        ChartV3Util.initMSG01HchoHistoryChart(chart, set(0.1f), times, Color.GRAY, Color.BLUE, 0, 1.5f, Color.RED)
        assertEquals(listOf(0f, 1.5f), chart.axisLeft.range())
        assertEquals(Color.RED, (chart.data.getDataSetByIndex(0) as LineDataSet).color)
        assertEquals(listOf("10:00", "10:10"), listOf(0f, 2f).map { chart.xAxis.valueFormatter.getFormattedValue(it) })
    }

    @Test
    fun msg01ChartsSetEachAxisFromItsOwnArguments() {
        ChartV3Util.initMSG01HtHistoryChart(chart, set(20f), set(40f), times, Color.GRAY,
            -20, 60, Color.RED, Color.RED, 0, 90, Color.BLUE, Color.BLUE)
        assertEquals(listOf(-20f, 60f), chart.axisLeft.range())
        assertEquals(listOf(0f, 90f), chart.axisRight.range())

        ChartV3Util.initMSG01PmHistoryChart(chart, set(1f), set(2f), set(3f), times, Color.GRAY, Color.BLUE,
            0, 500, Color.RED, Color.GREEN, Color.BLUE)
        assertEquals(3, chart.data.dataSetCount)
        assertEquals(listOf(0f, 500f), chart.axisLeft.range())
    }

    @Test
    fun limitLinesReplaceTheOldOnesAndStayInsideTheAxis() {
        ChartV3Util.initHtHistoryChart(chart, set(20f), set(50f), times, true, false)
        // -45 is the axis minimum, so only the max line of the first pair is drawn.
        ChartV3Util.changeLimitLine(chart, true, -45f, 30f, true, 20f, 40f, true, 10, 100)
        // The left axis gets the 30 line and then both lines of the second pair, 20 and 40; the
        // right axis gets only 10, since 100 is its maximum.
        assertEquals(listOf(30f, 20f, 40f), chart.axisLeft.lines())
        assertEquals(listOf(10f), chart.axisRight.lines())
        assertEquals("30.0", chart.axisLeft.limitLines[0].label)

        ChartV3Util.changeLimitLine(chart, false, 0f, 0f, false, 0, 0)
        // Turning the flags off clears every line from both axes rather than leaving the old ones.
        assertEquals(emptyList<Float>(), chart.axisLeft.lines() + chart.axisRight.lines())
    }

    @Test
    fun minValueMarksAnOmittedAlarmLine() {
        // Float.MIN_VALUE in a threshold slot means no line there, so the left axis keeps only 1
        // and the right axis only 9.
        ChartV3Util.changeMSG01LimitLine(chart, true, 1f, Float.MIN_VALUE, Color.RED, Color.RED, Color.RED, Color.RED,
            true, Float.MIN_VALUE, 9f, Color.RED, Color.RED, Color.BLUE, Color.BLUE)
        assertEquals(listOf(1f), chart.axisLeft.lines())
        assertEquals(listOf(9f), chart.axisRight.lines())
        assertEquals(Color.BLUE, chart.axisRight.limitLines[0].lineColor)

        // Int.MIN_VALUE likewise drops the first CO2 line; this call replaces only left-axis
        // lines, so the right axis keeps its 9.
        ChartV3Util.changeMSG01Co2AlarmThresholdLine(chart, true, Int.MIN_VALUE, 1000, 0, 0, 0, 0)
        assertEquals(listOf(1000f), chart.axisLeft.lines())
        assertEquals(listOf(9f), chart.axisRight.lines())
    }
}
