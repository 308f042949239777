/*
 * Checks the three clear-icon text watchers under Robolectric. Each watcher is attached to a real
 * EditText, and the icon's visibility is read after every setText. The OTA watchers count any
 * non-empty text as content, even a single space. The common input watcher hides the icon for
 * whitespace-only text.
 */
package com.melrelix.v3.base.platform.common.utils

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CleanIconWatchersTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** The icon's visibility after each of [texts] is set on a field watched by [watcher]. */
    private fun visibilities(watcher: (AppCompatImageView) -> TextWatcher, vararg texts: String): List<Int> {
        val icon = AppCompatImageView(context)
        // The watcher factory is handed the icon so it can toggle it. setText fires text watchers
        // synchronously, so the visibility can be read straight after each call.
        val field = EditText(context).apply { addTextChangedListener(watcher(icon)) }
        return texts.map { field.setText(it); icon.visibility }
    }

    @Test
    fun otaWatchersShowTheIconWhileTheFieldHasText() {
        val expected = listOf(View.VISIBLE, View.VISIBLE, View.GONE)
        assertEquals(expected, visibilities(::OtaTargetTextWatcher, "dfu", " ", ""))
        assertEquals(expected, visibilities(::OtaUrlTextWatcher, "http://x", " ", ""))
    }

    @Test
    fun commonInputWatcherIgnoresBlankText() {
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE),
            visibilities(::CommonInputButtonCleanWatcher, "a", "  ", ""))
    }
}
