/*
 * Checks that FixedCursorEditText takes its hint from XML and paints it itself, anchored at the
 * inner right edge while the field is empty. It also checks that the hint stops being painted once
 * text is entered. The recording canvas captures every drawText with its x, so the test can check
 * where the hint goes and that it is drawn exactly once.
 */
package com.melrelix.v3.base.platform.common.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FixedCursorEditTextTest {

    /** Records each text drawn on it with its x. */
    private class RecordingCanvas : Canvas() {
        val texts = mutableListOf<Pair<String, Float>>()
        override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
            texts += text.subSequence(start, end).toString() to x
        }
    }

    @Test
    fun hintIsPaintedAtTheRightWhileEmpty() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.hint, "Name").build()
        val edit = FixedCursorEditText(context, attrs)
        edit.layoutParams = ViewGroup.LayoutParams(200, 60)
        edit.setPadding(0, 0, 12, 0)
        edit.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
        edit.layout(0, 0, 200, 60)
        // The platform hint is emptied, so only the view's own drawing shows the name.
        assertEquals("", edit.hint.toString())

        val empty = RecordingCanvas().also { edit.draw(it) }
        // The x of 188 is the width of 200 minus the 12 px end padding, which places the hint's
        // anchor at the inner right edge.
        assertEquals(listOf("Name" to 188f), empty.texts)

        edit.setText("Bob")
        val typed = RecordingCanvas().also { edit.draw(it) }
        assertEquals(emptyList<Pair<String, Float>>(), typed.texts.filter { it.first == "Name" })
    }
}
