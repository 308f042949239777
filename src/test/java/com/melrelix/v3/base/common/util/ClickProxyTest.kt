/*
 * Checks that ClickProxy lets one click through and drops the rest until INTERVAL_MS has passed on
 * the clock, which Robolectric's ShadowSystemClock moves by hand.
 */
package com.melrelix.v3.base.common.util

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClickProxyTest {

    @Test
    fun passesOnOneClickPerInterval() {
        var clicks = 0
        val view = View(ApplicationProvider.getApplicationContext())
        view.setOnClickListener(ClickProxy { clicks++ })

        view.performClick()
        view.performClick()
        assertEquals(1, clicks)

        // One millisecond short of the interval still counts as too soon; at exactly INTERVAL_MS
        // the next click goes through.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickProxy.INTERVAL_MS - 1))
        view.performClick()
        assertEquals(1, clicks)

        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        view.performClick()
        assertEquals(2, clicks)
    }
}
