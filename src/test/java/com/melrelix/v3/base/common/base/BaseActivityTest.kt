/*
 * Tests BaseActivity's status bar setup and its toolbar back-button helpers through
 * ToolbarActivity, a subclass whose whole content is a bare Toolbar. Robolectric builds the
 * activity and carries it through setup. Each back overload calls setToolbarReturnFun with a
 * different mix of icon, colour and action. navigationButton finds the ImageButton the Toolbar
 * adds for its navigation icon, so the test can click it.
 */
package com.melrelix.v3.base.common.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.InsetsController
import android.view.View
import android.view.WindowInsets
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    /** A screen with only a toolbar, opening BaseActivity's protected setup to the test. */
    class ToolbarActivity : BaseActivity() {
        lateinit var toolbar: Toolbar

        override fun onCreate(savedInstanceState: Bundle?) {
            // AppCompat needs an AppCompat theme applied before super.onCreate; the no-action-bar
            // variant leaves the top of the screen to the Toolbar.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            toolbar = Toolbar(this)
            setContentView(toolbar)
        }

        fun statusBar() = initStatusBar()
        fun back() = setToolbarReturnFun(toolbar)
        fun back(iconId: Int, action: () -> Unit) = setToolbarReturnFun(toolbar, true, iconId, action)
        fun back(color: ColorDrawable, action: () -> Unit) = setToolbarReturnFun(toolbar, color, function = action)
    }

    /**
     * single fails the test unless exactly one ImageButton child exists, so it also checks that a
     * navigation icon was set.
     */
    private fun ToolbarActivity.navigationButton() =
        (0 until toolbar.childCount).map(toolbar::getChildAt).single { it is ImageButton }

    /**
     * JUnit creates a new test instance per test, so each test gets its own created, started and
     * resumed activity.
     */
    private val activity = Robolectric.buildActivity(ToolbarActivity::class.java).setup().get()

    @Test
    fun statusBarIsWhiteWithDarkFontAndNoNavigationBar() {
        activity.statusBar()
        assertEquals(Color.WHITE, activity.window.statusBarColor)
        val flags = activity.window.decorView.systemUiVisibility
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        // The cast reaches requestedVisibleTypes; zero in the navigation-bar bits means those bars
        // were asked to be hidden.
        val requested = (activity.window.insetsController as InsetsController).requestedVisibleTypes
        assertEquals(0, requested and WindowInsets.Type.navigationBars())
    }

    @Test
    fun backArrowFinishesTheScreen() {
        activity.back()
        activity.navigationButton().performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun customIconRunsTheGivenAction() {
        var clicked = false
        activity.back(com.melrelix.v3.base.platform.common.R.drawable.common_vector_drawable_back_black) { clicked = true }
        activity.navigationButton().performClick()
        assertTrue(clicked)
        // A custom action takes the place of finishing, so the screen stays open.
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun toolbarColourGoesOnTheToolbar() {
        var clicked = false
        activity.back(ColorDrawable(Color.RED)) { clicked = true }
        assertEquals(Color.RED, (activity.toolbar.background as ColorDrawable).color)
        activity.navigationButton().performClick()
        assertTrue(clicked)
    }
}
