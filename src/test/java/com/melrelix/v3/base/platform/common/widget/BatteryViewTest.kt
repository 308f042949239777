/*
 * Checks both battery views by drawing them onto a canvas that records only filled round rects and
 * path colours. It then compares the power fill's bounds and colour at chosen power levels.
 * Attributes come from a Robolectric attribute set with the battery colour, the low-battery colour
 * and an orientation, where 1 selects vertical. Views are measured and laid out at exact sizes
 * before every draw, so the geometry is fixed.
 */
package com.melrelix.v3.base.platform.common.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.melrelix.v3.base.platform.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatteryViewTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** Records the filled round rects (the power fill) and the colours of the paths drawn on it. */
    private class RecordingCanvas : Canvas() {
        val fills = mutableListOf<Pair<RectF, Int>>()
        val pathColors = mutableListOf<Int>()
        override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) {
            // Only FILL-style round rects are kept, so outlines drawn with the same call are
            // skipped and fills[0] is the power fill. The rect is copied in case the view reuses
            // one RectF across draws.
            if (paint.style == Paint.Style.FILL) fills += RectF(rect) to paint.color
        }
        override fun drawPath(path: Path, paint: Paint) {
            pathColors += paint.color
        }
    }

    private fun attrs(orientation: String = "0", vararg extra: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply {
            addAttribute(R.attr.batteryColor, "#FF00FF00")
            addAttribute(R.attr.lowBatteryColor, "#FFFF0000")
            addAttribute(R.attr.batteryOrientation, orientation)
            extra.forEach { (attr, value) -> addAttribute(attr, value) }
        }.build()

    /**
     * EXACTLY specs force the given size whatever the view would measure on its own. layout then
     * gives it matching bounds for onDraw.
     */
    private fun <V : View> V.sized(width: Int, height: Int) = apply {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    private fun View.draw() = RecordingCanvas().also { draw(it) }

    /** The fill rect drawn at each power. */
    private fun BatteryView.fillsAt(vararg powers: Int) = powers.map { power = it; draw().fills[0].first }
    private fun BatteryViewOld.fillsAt(vararg powers: Int) = powers.map { power = it; draw().fills[0].first }

    @Test
    fun batteryAttributesComeFromXml() {
        // A power of 150 reads back as 100, so values above the range are clamped. With no size
        // limits the view measures to 50 by 50.
        val view = BatteryView(context, attrs("1", R.attr.batteryPower to "150", R.attr.charging to "true"))
        assertEquals(100, view.power)
        assertEquals(BatteryView.ORIENTATION_VERTICAL, view.orientation)
        assertTrue(view.isCharging)
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        assertEquals(listOf(50, 50), listOf(view.measuredWidth, view.measuredHeight))
    }

    @Test
    fun lowColourBelowTheThresholdAndBoltOnlyWhileCharging() {
        val view = BatteryView(context, attrs()).sized(200, 100)
        // With the default threshold, 20 still draws the normal colour and 19 the low colour, so
        // low means strictly below 20. Lowering the threshold to 10 makes 19 normal again.
        view.power = 20
        assertEquals(Color.GREEN, view.draw().fills[0].second)
        view.power = 19
        assertEquals(Color.RED, view.draw().fills[0].second)
        view.setLowBatteryThreshold(10)
        assertEquals(Color.GREEN, view.draw().fills[0].second)

        view.isCharging = true
        // The 0xFFFFFF mask drops alpha, so a path of that RGB at any opacity counts. It appears
        // only while charging.
        assertTrue(view.draw().pathColors.any { it and 0xFFFFFF == 0xFFCC00 })
        view.isCharging = false
        assertFalse(view.draw().pathColors.any { it and 0xFFFFFF == 0xFFCC00 })
    }

    @Test
    fun fillGrowsInProportionToPowerUpToTheStrokes() {
        // 200 x 100: unit 10, stroke inner edges at 10 and 175, 1 px padding, 1 px head gap.
        val (half, nearlyFull, full) = BatteryView(context, attrs()).sized(200, 100).fillsAt(50, 97, 100)
        // Full power spans from 10 + 1 padding = 11 to 175 − 1 padding − 1 head gap = 173. Half
        // power has half of that 162 px width, and 97 stays short of the full right edge.
        assertEquals(11f, full.left)
        assertEquals(173f, full.right)
        assertEquals(full.right - full.left, 2 * (half.right - half.left), 0.01f)
        assertTrue(nearlyFull.right < full.right)

        // 100 x 200 vertical: the head takes 15, the top stroke's inner edge is at 25.
        val vertical = BatteryView(context, attrs("1")).sized(100, 200)
        val (low, top) = vertical.fillsAt(50, 100)
        // At full power the fill top is 25 + 1 padding = 26. Half power has half the full height.
        assertEquals(26f, top.top)
        assertEquals(top.bottom - top.top, 2 * (low.bottom - low.top), 0.01f)
    }

    @Test
    fun oldBatteryFillGrowsInProportionToPower() {
        // 200 x 100: unit 10, stroke inner edges at 10 and 180, 1 px gap.
        val (half, full) = BatteryViewOld(context, attrs()).sized(200, 100).fillsAt(50, 100)
        // The old view has no head gap, so full power spans 10 + 1 = 11 to 180 − 1 = 179.
        assertEquals(11f, full.left)
        assertEquals(179f, full.right)
        assertEquals(full.right - full.left, 2 * (half.right - half.left), 0.01f)

        // 100 x 200 vertical: head 10, interior from 20 to 190.
        val (low, top) = BatteryViewOld(context, attrs("1")).sized(100, 200).fillsAt(50, 100)
        // Vertically, full power spans exactly the interior from 20 to 190, with no padding inside
        // it.
        assertEquals(listOf(20f, 190f), listOf(top.top, top.bottom))
        assertEquals(top.bottom - top.top, 2 * (low.bottom - low.top), 0.01f)
        // With power never set, the old view still paints its fill in batteryColor.
        assertEquals(Color.GREEN, BatteryViewOld(context, attrs()).sized(200, 100).draw().fills[0].second)
    }
}
