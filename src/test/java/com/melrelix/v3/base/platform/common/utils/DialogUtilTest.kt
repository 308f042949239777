/*
 * Drives every DialogUtil builder on a real AppCompat activity under Robolectric and checks the
 * views inside each DialogX CustomDialog, the callbacks it fires and whether it stays shown. Each
 * test shows a dialog and runs the main looper so DialogX's posted show work and animations
 * finish. It then reads or clicks views found by id in the dialog's custom view, and idles again
 * before checking state. setUp initialises DialogX before building the activity, so DialogX is
 * ready before any dialog is requested.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.dialogs.CustomDialog
import com.melrelix.v3.base.platform.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogUtilTest {

    /** An AppCompat screen of the app's theme for DialogX to show on. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so AppCompat builds the window with it
            // already in force.
            setTheme(com.melrelix.semi.busi.R.style.Theme_V3Platform)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var activity: HostActivity

    @Before
    fun setUp() {
        // As ModuleSemiApplication.sdkInit does at start-up.
        DialogX.init(ApplicationProvider.getApplicationContext())
        // setup() takes the activity through create, start and resume, so it is the visible screen
        // when a dialog is shown.
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    /** Runs DialogX's posted show/dismiss work and its animations. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Generic over the view type, so each call site picks EditText, TextView or plain View.
     * Lookups go through the dialog's customView rather than the activity.
     */
    private fun <T : View> CustomDialog.find(id: Int): T = customView.findViewById(id)
    private fun CustomDialog.text(id: Int) = find<TextView>(id).text.toString()
    /**
     * Idling after performClick lets any dismiss or animation the click starts finish before the
     * test checks isShow.
     */
    private fun CustomDialog.click(id: Int) {
        find<View>(id).performClick()
        idle()
    }

    @Test
    fun commonDialog_showsTextsAndDefaultButtons_okReturnsLabelAndDismisses() {
        var ok: String? = null
        var bound: View? = null
        // Only title, content and callbacks are given, so both button labels come from
        // DialogUtil's defaults. The action callback is handed the inflated view, which must be
        // the dialog's own customView.
        val dialog = DialogUtil.showCommonDialog(
            activity, "Delete", "Delete this device?",
            positiveAction = { label, _ -> ok = label }, action = { bound = it })
        idle()

        assertTrue(dialog.isShow)
        assertEquals("Delete", dialog.text(R.id.common_dialog_title_tv))
        assertEquals("Delete this device?", dialog.text(R.id.common_dialog_content_tv))
        assertEquals("Cancel", dialog.text(R.id.common_dialog_cancel_btn))
        assertSame(dialog.customView, bound)
        // Confirm passes the button's own label, here the default OK, to positiveAction, and the
        // dialog is closed afterwards.
        dialog.click(R.id.common_dialog_confirm_btn)
        assertEquals("OK", ok)
        assertFalse(dialog.isShow)
    }

    @Test
    fun commonDialog_cancelCallsNegativeActionWithTheDialog() {
        var cancelled: CustomDialog? = null
        // A custom cancelText replaces the default label. The cancel click hands the dialog itself
        // to negativeAction, and the dialog ends up dismissed.
        val dialog = DialogUtil.showCommonDialog(
            activity, "Title", "Body", cancelText = "Keep",
            positiveAction = { _, _ -> }, negativeAction = { cancelled = it })
        idle()

        assertEquals("Keep", dialog.text(R.id.common_dialog_cancel_btn))
        dialog.click(R.id.common_dialog_cancel_btn)
        assertSame(dialog, cancelled)
        assertFalse(dialog.isShow)
    }

    @Test
    fun commonDialog_spannableContentKeepsItsSpans() {
        val span = ForegroundColorSpan(Color.RED)
        val string = SpannableString("red").apply { setSpan(span, 0, 3, 0) }
        val builder = SpannableStringBuilder("red").apply { setSpan(span, 0, 3, 0) }
        // Both CharSequence overloads must reach the content TextView without being flattened to a
        // String. The one ForegroundColorSpan over all three characters must survive in each.
        for (dialog in listOf(
            DialogUtil.showCommonDialog(activity, "A", string, positiveAction = { _, _ -> }),
            DialogUtil.showCommonDialog(activity, "B", builder, positiveAction = { _, _ -> })
        )) {
            idle()
            // The cast to Spanned already fails if the content was turned into plain text.
            val content = dialog.find<TextView>(R.id.common_dialog_content_tv).text as Spanned
            assertEquals(1, content.getSpans(0, 3, ForegroundColorSpan::class.java).size)
        }
    }

    @Test
    fun emptyTitleAndContentAreHidden_emptyButtonTextsFallBack() {
        // Covers both empty and null title and content across four builders: either kind of blank
        // hides its TextView, and empty button texts fall back to the defaults. The cast null as
        // String? selects the String overload, since a bare null would also fit the
        // SpannableString and SpannableStringBuilder overloads.
        val dialogs = listOf(
            DialogUtil.showCommonDialog(activity, "", null as String?, okText = "", cancelText = "",
                positiveAction = { _, _ -> }),
            DialogUtil.showCommonTwoBtDialog(activity, null, "", okText = "", cancelText = "",
                positiveAction = { _, _ -> }),
            DialogUtil.showCommonSingleButtonDialog(activity, "", "", buttonText = "") { _, _ -> },
            DialogUtil.showCommonOneBtDialog(activity, null, null as String?, buttonText = "") { _, _ -> },
        )
        // One idle after all four are shown settles them together.
        idle()
        for (dialog in dialogs) {
            assertEquals(View.GONE, dialog.find<View>(R.id.common_dialog_title_tv).visibility)
            assertEquals(View.GONE, dialog.find<View>(R.id.common_dialog_content_tv).visibility)
            assertEquals("OK", dialog.text(R.id.common_dialog_confirm_btn))
        }
        // The single-button forms take no cancelText, so the Cancel fallback is checked only on
        // the first two dialogs.
        assertEquals("Cancel", dialogs[0].text(R.id.common_dialog_cancel_btn))
        assertEquals("Cancel", dialogs[1].text(R.id.common_dialog_cancel_btn))
    }

    @Test
    fun singleButtonDialog_threeContentForms_buttonReturnsLabelAndDismisses() {
        val labels = mutableListOf<String>()
        // There is one dialog per content overload: String, SpannableString and
        // SpannableStringBuilder. Only the first sets buttonText, so the labels read Got it once
        // and the default OK twice, in click order.
        val dialogs = listOf(
            DialogUtil.showCommonSingleButtonDialog(activity, "T", "plain", buttonText = "Got it") { l, _ -> labels += l },
            DialogUtil.showCommonSingleButtonDialog(activity, "T", SpannableString("span")) { l, _ -> labels += l },
            DialogUtil.showCommonSingleButtonDialog(activity, "T", SpannableStringBuilder("builder")) { l, _ -> labels += l },
        )
        idle()
        assertEquals(listOf("plain", "span", "builder"), dialogs.map { it.text(R.id.common_dialog_content_tv) })
        dialogs.forEach { it.click(R.id.common_dialog_confirm_btn) }
        assertEquals(listOf("Got it", "OK", "OK"), labels)
        assertTrue(dialogs.none { it.isShow })
    }

    @Test
    fun oneBtDialog_stringAndSpannableForms_buttonReturnsLabelAndDismisses() {
        val labels = mutableListOf<String>()
        // Here the custom buttonText sits on the spannable form, so the expected labels are OK and
        // then Close.
        val dialogs = listOf(
            DialogUtil.showCommonOneBtDialog(activity, "Done", "Saved") { l, _ -> labels += l },
            DialogUtil.showCommonOneBtDialog(activity, "Done", SpannableString("Sent"), buttonText = "Close") { l, _ -> labels += l },
        )
        idle()
        assertEquals(listOf("Saved", "Sent"), dialogs.map { it.text(R.id.common_dialog_content_tv) })
        dialogs.forEach { it.click(R.id.common_dialog_confirm_btn) }
        assertEquals(listOf("OK", "Close"), labels)
        assertTrue(dialogs.none { it.isShow })
    }

    @Test
    fun twoBtDialog_okReturnsLabel_cancelCallsNegativeAction() {
        var ok: String? = null
        var cancelled = false
        // okText replaces the confirm label, so Reset rather than OK reaches positiveAction.
        val first = DialogUtil.showCommonTwoBtDialog(activity, "Reset", "Reset the sensor?", okText = "Reset",
            positiveAction = { l, _ -> ok = l }, negativeAction = { cancelled = true })
        idle()
        assertEquals("Reset the sensor?", first.text(R.id.common_dialog_content_tv))
        first.click(R.id.common_dialog_confirm_btn)
        assertEquals("Reset", ok)

        // A second dialog is needed because the first closed on confirm. Its cancel path only sets
        // the flag, and both dialogs must end dismissed.
        val second = DialogUtil.showCommonTwoBtDialog(activity, "Reset", "Again?",
            positiveAction = { _, _ -> }, negativeAction = { cancelled = true })
        idle()
        second.click(R.id.common_dialog_cancel_btn)
        assertTrue(cancelled)
        assertFalse(first.isShow || second.isShow)
    }

    @Test
    fun inputDialog_returnsTypedText_clearIconFollowsText() {
        var typed: String? = null
        // The arguments are the title, the preset field text, the hint and a message line. The
        // preset is non-empty, so the clear icon starts visible.
        val dialog = DialogUtil.showCommonInputButtonDialog(
            activity, "Rename", "Sensor", "Device name", message = "Up to 20 characters",
            positiveAction = { s, _ -> typed = s })
        idle()
        val edit = dialog.find<EditText>(R.id.input_edit_text)
        val clean = dialog.find<View>(R.id.clean_image)

        assertEquals("Up to 20 characters", dialog.text(R.id.common_dialog_message_tv))
        assertEquals("Sensor", edit.text.toString())
        assertEquals("Device name", edit.hint.toString())
        assertEquals(View.VISIBLE, clean.visibility)
        // The clear icon empties the field, and the icon then hides itself. positiveAction later
        // receives whatever the field holds at confirm time, here Kitchen, not the preset.
        dialog.click(R.id.clean_image)
        assertEquals("", edit.text.toString())
        assertEquals(View.GONE, clean.visibility)
        edit.setText("Kitchen")
        dialog.click(R.id.common_dialog_confirm_btn)
        assertEquals("Kitchen", typed)
        assertFalse(dialog.isShow)
    }

    @Test
    fun inputDialog_filtersApplyToPresetAndTypedText() {
        // With a LengthFilter of 4, the preset abcdef shows as abcd, so the filter applies to the
        // text DialogUtil sets as well as to later edits. Appending xyz afterwards leaves the
        // field unchanged.
        val dialog = DialogUtil.showCommonInputButtonDialog(
            activity, null, "abcdef", null, mInputFilters = arrayOf(InputFilter.LengthFilter(4)),
            positiveAction = { _, _ -> })
        idle()
        val edit = dialog.find<EditText>(R.id.input_edit_text)
        assertEquals("abcd", edit.text.toString())
        edit.append("xyz")
        assertEquals("abcd", edit.text.toString())
    }

    /**
     * Shared setup for the gateway login dialog. The user name is preset with spaces around it,
     * the password is preset to secret, and each field has its own hint. It idles before
     * returning, so callers get a shown dialog.
     */
    private fun showGatewayAuth(positiveAction: (String, String, CustomDialog) -> Unit = { _, _, _ -> }) =
        DialogUtil.showCommonGatewayAuthInputButtonDialog(
            activity, "Gateway login", " admin ", "User name", null, "secret", "Password", null,
            positiveAction = positiveAction
        ).also { idle() }

    @Test
    fun gatewayAuthDialog_returnsNameAndPasswordUntrimmed_eyeTogglesMasking() {
        var got: Pair<String, String>? = null
        val dialog = showGatewayAuth { u, p, _ -> got = u to p }
        val password = dialog.find<EditText>(R.id.password_input_edit_text)

        assertEquals("User name", dialog.find<EditText>(R.id.username_input_edit_text).hint.toString())
        // The password starts masked by PasswordTransformationMethod. Each click on the eye
        // toggles masking off and back on.
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        dialog.click(R.id.password_status)
        assertFalse(password.transformationMethod is PasswordTransformationMethod)
        dialog.click(R.id.password_status)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        dialog.click(R.id.common_dialog_confirm_btn)
        // The user name comes back with its surrounding spaces, so this dialog passes fields
        // untrimmed, unlike the OTA dialog below.
        assertEquals(" admin " to "secret", got)
        assertFalse(dialog.isShow)
    }

    @Test
    fun gatewayAuthDialog_shownPasswordStaysTextInputForTheKeyboard() {
        val dialog = showGatewayAuth()
        dialog.click(R.id.password_status)
        val info = EditorInfo()
        // onCreateInputConnection copies the field's input type into the EditorInfo, which is what
        // the keyboard sees.
        dialog.find<EditText>(R.id.password_input_edit_text).onCreateInputConnection(info)
        // Once the password is shown, the keyboard must still get the text class with the
        // visible-password variation. Masking to class and variation bits ignores any extra flags
        // that may also be set.
        assertEquals(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            info.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        )
    }

    @Test
    fun scrollDialog_scrollsContentAt16spByDefault_okReturnsLabel() {
        var ok: String? = null
        // The expected size is derived rather than fixed: 16sp converted with the activity's
        // display metrics, for example 16 px at density and font scale 1.
        val dialog = DialogUtil.showCommonScrollDialog(
            activity, "Licence", "Long text", null, positiveAction = { l, _ -> ok = l })
        idle()
        val content = dialog.find<TextView>(R.id.common_dialog_content_tv)
        val sixteenSp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 16f, activity.resources.displayMetrics)

        // The content TextView's direct parent must be a ScrollView, so long text scrolls inside
        // the dialog.
        assertTrue(content.parent is ScrollView)
        assertEquals(sixteenSp, content.textSize, 0.01f)
        dialog.click(R.id.common_dialog_confirm_btn)
        assertEquals("OK", ok)
    }

    @Test
    fun gatewayTipsDialog_showsTitle_buttonReturnsLabelAndDismisses() {
        var label: String? = null
        // Only a title is given. Confirm returns the default OK label and closes the dialog.
        val dialog = DialogUtil.showGatewayCommonSingleButtonDialog(activity, "Gateway offline") { l, _ -> label = l }
        idle()
        assertEquals("Gateway offline", dialog.text(R.id.common_dialog_title_tv))
        dialog.click(R.id.common_dialog_confirm_btn)
        assertEquals("OK", label)
        assertFalse(dialog.isShow)
    }

    @Test
    fun otaDialog_confirmReturnsTrimmedTargetAndUrlAndStaysOpen_cancelDismisses() {
        var got: Pair<String?, String?>? = null
        var cancelled = false
        // Unlike the other confirm buttons, OTA confirm trims both fields before passing them on
        // and leaves the dialog open, so only cancel closes it.
        val dialog = DialogUtil.showOtaUpgradeDialog(
            activity, positiveAction = { t, u, _ -> got = t to u }, negativeAction = { cancelled = true })
        idle()
        dialog.find<EditText>(R.id.target_text_et).setText("  app ")
        dialog.find<EditText>(R.id.url_text_et).setText(" https://example.com/fw.zip ")

        // Setting the URL text alone is enough to bring up its clear icon.
        assertEquals(View.VISIBLE, dialog.find<View>(R.id.url_text_edit_clean_icon).visibility)
        dialog.click(R.id.common_dialog_confirm_btn)
        assertEquals("app" to "https://example.com/fw.zip", got)
        assertTrue(dialog.isShow)
        dialog.click(R.id.common_dialog_cancel_btn)
        assertTrue(cancelled)
        assertFalse(dialog.isShow)
    }

    @Test
    fun gnssDialog_showsHemispheres_copyPutsLabelledLinesOnClipboard() {
        // The GNSS dialog is not returned, so its views are reached through the activity's decor
        // view. A positive latitude gets N, a negative longitude keeps its minus sign and gets W,
        // and altitude is shown as given.
        DialogUtil.showGNSSDialog(activity, 12.3, -4.5, 88.0)
        idle()
        val root = activity.window.decorView
        fun text(id: Int) = root.findViewById<TextView>(id).text.toString()

        assertEquals("12.3N", text(R.id.latitude_tv))
        assertEquals("-4.5W", text(R.id.longitude_tv))
        assertEquals("88.0", text(R.id.altitude_tv))
        // The label column is 75 dp converted to pixels by DensityUtil.dip2px.
        assertEquals(DensityUtil.dip2px(activity, 75f), root.findViewById<View>(R.id.latitude_tv_label).layoutParams.width)
        // Copy puts one labelled line per value on the clipboard, each of the first two followed
        // by a space and a newline. It shows a Copied toast and closes the dialog, which is why
        // the latitude view is gone afterwards.
        root.findViewById<View>(R.id.copy_iccid_iv).performClick()
        idle()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Latitude:12.3N \nLongitude:-4.5W \nAltitude:88.0", clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(ShadowToast.showedCustomToast("Copied", android.R.id.message))
        assertNull(root.findViewById<View>(R.id.latitude_tv))
    }
}
