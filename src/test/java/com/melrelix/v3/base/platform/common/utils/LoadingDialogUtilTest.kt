/*
 * Checks LoadingDialogUtil, which drives DialogX's WaitDialog: each show call changes the text or
 * progress on the shown instance, and dismiss, checkShowDialog or a back press closes it. The
 * tests reuse DialogUtilTest's host activity and idle the main looper after every call so the
 * posted work has run. tearDown clears the back-press listener and closes any dialog left open.
 * Without that, one test's dialog or listener could leak into the next through WaitDialog's static
 * instance.
 */
package com.melrelix.v3.base.platform.common.utils

import android.os.Looper
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.WaitDialog
import com.melrelix.v3.base.platform.common.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoadingDialogUtilTest {

    private lateinit var activity: DialogUtilTest.HostActivity

    @Before
    fun setUp() {
        // As ModuleSemiApplication.sdkInit does at start-up.
        DialogX.init(ApplicationProvider.getApplicationContext())
        activity = Robolectric.buildActivity(DialogUtilTest.HostActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        LoadingDialogUtil.setOnBackPressedListener(null)
        LoadingDialogUtil.checkShowDialog()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The takeIf turns an instance that still exists but is no longer shown into null, so null
     * means nothing is on screen.
     */
    private fun shown(): WaitDialog? = WaitDialog.getInstance()?.takeIf { it.isShow }

    @Test
    fun showsEachTextAndProgress_oneAtATime_thenDismisses() {
        fun message() = WaitDialog.getMessage().toString()
        LoadingDialogUtil.showLoadingDialog()
        idle()
        // The no-argument form shows the default loading string, and the resource form resolves
        // its string id. Both expected texts end in a single ellipsis character.
        assertEquals("Loading…", message())
        LoadingDialogUtil.showLoadingDialog(R.string.common_connecting)
        idle()
        assertEquals("Connecting…", message())
        LoadingDialogUtil.showLoadingDialog("Exporting")
        idle()
        assertEquals("Exporting", message())
        LoadingDialogUtil.showLoadingDialogForChangedMessage("Authenticating")
        idle()
        assertEquals("Authenticating", message())
        // The progress form sets a fraction, read back from the shown instance.
        LoadingDialogUtil.showLoadingProgressDialog("Upgrading", 0.5f)
        idle()
        assertEquals(0.5f, shown()!!.progress, 0f)

        LoadingDialogUtil.dismissLoadingDialog()
        idle()
        assertNull(shown())
    }

    @Test
    fun checkShowDialog_closesTheShownDialog() {
        LoadingDialogUtil.showLoadingDialog("Syncing")
        idle()
        assertNotNull(shown())
        LoadingDialogUtil.checkShowDialog()
        idle()
        assertNull(shown())
    }

    @Test
    fun backPress_closesTheDialogAndCallsTheListener() {
        var pressed: WaitDialog? = null
        // The listener records the dialog it is given and returns false; the dialog must still
        // close.
        LoadingDialogUtil.setOnBackPressedListener { dialog -> pressed = dialog; false }
        LoadingDialogUtil.showLoadingDialog()
        idle()
        val dialog = shown()!!

        // A full down-and-up pair is sent, as a real back press would produce.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
        assertSame(dialog, pressed)
        assertFalse(dialog.isShow)
    }
}
