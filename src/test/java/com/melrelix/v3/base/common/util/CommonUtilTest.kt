/*
 * Tests two helpers. startTimeoutTimer runs its block once, after the given milliseconds, on
 * another thread, and returns a job whose cancel stops it. ObjectAnimatorUtils builds an endless
 * rotation animator for the syncing icon. Latches let the test wait on the timer thread with a
 * time limit instead of sleeping.
 */
package com.melrelix.v3.base.common.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CommonUtilTest {

    @Test
    fun timeoutTimerCallsBackOnABackgroundThreadUnlessCancelled() {
        val fired = CountDownLatch(1)
        var thread: Thread? = null
        startTimeoutTimer(10) { thread = Thread.currentThread(); fired.countDown() }
        assertTrue(fired.await(5, TimeUnit.SECONDS))
        assertNotSame(Thread.currentThread(), thread)

        val cancelled = CountDownLatch(1)
        val job = startTimeoutTimer(200) { cancelled.countDown() }
        job.cancel()
        // Cancelling before the 200 ms are up means the block never runs; waiting 400 ms leaves
        // room for it to have fired had it not been cancelled.
        assertFalse(cancelled.await(400, TimeUnit.MILLISECONDS))
    }

    @Test
    fun syncingAnimatorTurnsTheViewEndlesslyOncePer1500Ms() {
        val view = View(ApplicationProvider.getApplicationContext())
        val animator: ObjectAnimator = ObjectAnimatorUtils.initSyncingTimeRotateObjectAnimator(view)
        assertEquals("rotation", animator.propertyName)
        assertEquals(1500L, animator.duration)
        assertEquals(ValueAnimator.INFINITE, shadowOf(animator).actualRepeatCount)
        assertFalse(animator.isStarted)
        animator.start()
        // Halfway through a 1500 ms cycle, the view's rotation reads 180 degrees.
        animator.setCurrentFraction(0.5f)
        assertEquals(180f, view.rotation, 0.01f)
    }
}
