/*
 * Each public function here builds a DialogX dialog around a binder object, and each of those
 * binder calls is passed a layout resource id. The caller's texts and lambdas go straight into
 * that binder's constructor. The builder then sets whether the dialog can be cancelled and gives
 * it the shared mask colour. "#4D000000" is ARGB, with alpha 0x4D = 77 of 255, so the mask is
 * black at about 30% opacity. Every CustomDialog function calls show() last and returns the shown
 * dialog, so the caller can keep it and dismiss it later. No state is kept between calls, and each
 * call creates a new binder and dialog.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.v3.base.platform.common.R

/**
 * A Kotlin object, so there is one shared instance with no fields, and the functions can be called
 * from any caller without setup.
 */
object DialogUtil {

    /**
     * Builds a two-action dialog from plain String content. The binder's arguments are positional
     * and do not follow this signature's order (cancelText comes before okText, and negativeAction
     * before positiveAction). title, content, cancelText and okText are all String?, so swapping
     * two of them would still compile but would put text in the wrong place.
     */
    fun showCommonDialog(
        context: Context, title: String?, content: String?,
        contentGravity: Int = Gravity.CENTER,
        isCancelable: Boolean = true,
        okText: String? = null,
        positiveAction: (input: String, customDialog: CustomDialog) -> Unit,
        cancelText: String? = null,
        negativeAction: (customDialog: CustomDialog) -> Unit = {},
        action: (view: View) -> Unit = {}
    ): CustomDialog {
        // The builder calls must come before show(), which is the call that puts the dialog on
        // screen; its return value is the same CustomDialog that the caller receives.
        return CustomDialog.build()
            .setCustomView(
                CommonDialogBinder(
                    contentGravity, title, content,
                    cancelText, context, okText,
                    action, negativeAction, positiveAction,
                    R.layout.dialog_common
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * Same as the String version except for the content type. Kotlin picks the overload from the
     * static type of content, so a call that passes a bare null literal as content matches all
     * three overloads and does not compile without a cast.
     */
    fun showCommonDialog(
        context: Context, title: String?, content: SpannableString?,
        contentGravity: Int = Gravity.CENTER,
        isCancelable: Boolean = true,
        okText: String? = null,
        positiveAction: (input: String, customDialog: CustomDialog) -> Unit,
        cancelText: String? = null,
        negativeAction: (customDialog: CustomDialog) -> Unit = {},
        action: (view: View) -> Unit = {}
    ): CustomDialog {
        // Uses the same dialog_common layout as the String overload; only the binder class
        // differs, chosen by the content type.
        return CustomDialog.build()
            .setCustomView(
                CommonSpannableStringDialogBinder(
                    contentGravity, title, content,
                    cancelText, context, okText,
                    action, negativeAction, positiveAction,
                    R.layout.dialog_common
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * SpannableStringBuilder is not a SpannableString, so it needs its own overload; here the
     * binder arguments are one per line but in the same order as the two overloads above.
     */
    fun showCommonDialog(
        context: Context, title: String?, content: SpannableStringBuilder?,
        contentGravity: Int = Gravity.CENTER,
        isCancelable: Boolean = true,
        okText: String? = null,
        positiveAction: (input: String, customDialog: CustomDialog) -> Unit,
        cancelText: String? = null,
        negativeAction: (customDialog: CustomDialog) -> Unit = {},
        action: (view: View) -> Unit = {}
    ): CustomDialog {
        // The argument order must stay the same as in the String and SpannableString overloads,
        // since all three binders take the same positions.
        return CustomDialog.build()
            .setCustomView(
                CommonSpannableStringBuilderDialogBinder(
                    contentGravity,
                    title,
                    content,
                    cancelText,
                    context,
                    okText,
                    action,
                    negativeAction,
                    positiveAction,
                    R.layout.dialog_common
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * One-button form: there is no cancel text or negative callback, and the only callback has the
     * same (input, dialog) shape as positiveAction elsewhere. It is inflated from
     * dialog_common_single rather than dialog_common.
     */
    fun showCommonSingleButtonDialog(
        context: Context,
        title: String?,
        content: String?,
        contentGravity: Int = Gravity.CENTER,
        isCancelable: Boolean = true,
        buttonText: String? = null,
        buttonAction: (input: String, customDialog: CustomDialog) -> Unit
    ): CustomDialog {
        // buttonText comes before context here, and buttonAction comes last before the layout id.
        return CustomDialog.build()
            .setCustomView(
                CommonSingleButtonDialogBinder(
                    contentGravity,
                    title,
                    content,
                    buttonText,
                    context,
                    buttonAction,
                    R.layout.dialog_common_single
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * Spannable overload of the single-button dialog; the same null-literal ambiguity as the
     * content overloads above applies.
     */
    fun showCommonSingleButtonDialog(
        context: Context,
        title: String?,
        content: SpannableString?,
        contentGravity: Int = Gravity.CENTER,
        isCancelable: Boolean = true,
        buttonText: String? = null,
        buttonAction: (input: String, customDialog: CustomDialog) -> Unit
    ): CustomDialog {
        return CustomDialog.build()
            .setCustomView(
                CommonSingleButtonSpannableStringDialogBinder(
                    contentGravity,
                    title,
                    content,
                    buttonText,
                    context,
                    buttonAction,
                    R.layout.dialog_common_single
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * Builder overload; it completes the set of String, SpannableString and SpannableStringBuilder
     * forms for the single-button dialog.
     */
    fun showCommonSingleButtonDialog(
        context: Context,
        title: String?,
        content: SpannableStringBuilder?,
        contentGravity: Int = Gravity.CENTER,
        isCancelable: Boolean = true,
        buttonText: String? = null,
        buttonAction: (input: String, customDialog: CustomDialog) -> Unit
    ): CustomDialog {
        return CustomDialog.build()
            .setCustomView(
                CommonSingleButtonSpannableStringBuilderDialogBinder(
                    contentGravity,
                    title,
                    content,
                    buttonText,
                    context,
                    buttonAction,
                    R.layout.dialog_common_single
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * Text-entry dialog. mInputFilters and message default to null, so a caller can leave them
     * out. inputText and inputHint have no default and must be given, even if as null.
     */
    fun showCommonInputButtonDialog(
        context: Context, title: String?,
        inputText: String?,
        inputHint: String?,
        mInputFilters: Array<InputFilter>? = null,
        message: String? = null,
        isCancelable: Boolean = true,
        okText: String? = null,
        positiveAction: (input: String, customDialog: CustomDialog) -> Unit,
        cancelText: String? = null,
        negativeAction: (customDialog: CustomDialog) -> Unit = {},
        action: (view: View) -> Unit = {}
    ): CustomDialog {
        // The order differs from showCommonDialog: the filters come first, message comes before
        // the input texts, and positiveAction comes before negativeAction. Any change to the
        // binder's constructor has to keep this exact sequence.
        return CustomDialog.build()
            .setCustomView(
                CommonInputButtonDialogBinder(
                    mInputFilters,
                    title,
                    message,
                    inputText,
                    inputHint,
                    okText,
                    context,
                    cancelText,
                    action,
                    positiveAction,
                    negativeAction,
                    R.layout.dialog_common_input
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * Shows latitude, longitude and altitude in a bottom sheet. It returns Unit, so unlike the
     * other functions the caller gets no handle to dismiss the dialog.
     */
    fun showGNSSDialog(
        context: Context,
        latitude: Double,
        longitude: Double,
        altitude: Double,
        isCancelable: Boolean = true
    ) {
        // BottomDialog.show puts the sheet on screen straight away, and the cancel flag and mask
        // colour are then set on the instance it returns, so the order is the reverse of the
        // CustomDialog builders.
        BottomDialog.show(
            GnssDialogBinder(
                context,
                latitude,
                longitude,
                altitude,
                R.layout.dialog_gnss
            )
        )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
    }

    /**
     * Same parameters and binder order as the String showCommonDialog, but it uses a separate
     * binder class and the dialog_common_two_bt layout.
     */
    fun showCommonTwoBtDialog(
        context: Context, title: String?, content: String?,
        contentGravity: Int = Gravity.CENTER,
        isCancelable: Boolean = true,
        okText: String? = null,
        positiveAction: (input: String, customDialog: CustomDialog) -> Unit,
        cancelText: String? = null,
        negativeAction: (customDialog: CustomDialog) -> Unit = {},
        action: (view: View) -> Unit = {}
    ): CustomDialog {
        // The argument positions are contentGravity, title, content, cancelText, context, okText,
        // then action, negativeAction, positiveAction, and finally the layout id.
        return CustomDialog.build()
            .setCustomView(
                CommonTwoBtDialogBinder(
                    contentGravity, title, content,
                    cancelText, context, okText,
                    action, negativeAction, positiveAction,
                    R.layout.dialog_common_two_bt
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * One-button dialog on the dialog_common_one_bt layout. Only String and SpannableString
     * overloads exist, so a caller holding a SpannableStringBuilder must convert it before
     * calling.
     */
    fun showCommonOneBtDialog(
        context: Context, title: String?, content: String?,
        contentGravity: Int = Gravity.CENTER,
        isCancelable: Boolean = true,
        buttonText: String? = null,
        buttonAction: (input: String, customDialog: CustomDialog) -> Unit
    ): CustomDialog {
        return CustomDialog.build()
            .setCustomView(
                CommonOneBtDialogBinder(
                    contentGravity,
                    title,
                    content,
                    buttonText,
                    context,
                    buttonAction,
                    R.layout.dialog_common_one_bt
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * SpannableString form of showCommonOneBtDialog; it has the same parameters apart from the
     * content type.
     */
    fun showCommonOneBtDialog(
        context: Context, title: String?, content: SpannableString?,
        contentGravity: Int = Gravity.CENTER,
        isCancelable: Boolean = true,
        buttonText: String? = null,
        buttonAction: (input: String, customDialog: CustomDialog) -> Unit
    ): CustomDialog {
        return CustomDialog.build()
            .setCustomView(
                CommonOneBtSpannableStringDialogBinder(
                    contentGravity,
                    title,
                    content,
                    buttonText,
                    context,
                    buttonAction,
                    R.layout.dialog_common_one_bt
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * Single-button dialog with no content or gravity parameters, so the only text it receives is
     * the title and buttonText.
     */
    fun showGatewayCommonSingleButtonDialog(
        context: Context,
        title: String?,
        isCancelable: Boolean = true,
        buttonText: String? = null,
        buttonAction: (input: String, customDialog: CustomDialog) -> Unit
    ): CustomDialog {
        // The binder receives title, buttonText, context, buttonAction and the layout id, in that
        // order.
        return CustomDialog.build()
            .setCustomView(
                GatewayCommonSingleButtonDialogBinder(
                    title,
                    buttonText,
                    context,
                    buttonAction,
                    R.layout.dialog_common_single_gateway_tips
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * This takes no title or content. positiveAction receives two strings, the target text and
     * the URL text, followed by the dialog.
     */
    fun showOtaUpgradeDialog(
        context: Context,
        isCancelable: Boolean = true,
        okText: String? = null,
        positiveAction: (targetText: String?, urlText: String?, customDialog: CustomDialog) -> Unit,
        cancelText: String? = null,
        negativeAction: (customDialog: CustomDialog) -> Unit = {},
        action: (view: View) -> Unit = {}
    ): CustomDialog {
        // The binder receives only the button texts, context, callbacks and layout. The positive
        // callback's two strings are nullable, unlike the non-null input string passed to the
        // other dialogs, so handlers must check them.
        return CustomDialog.build()
            .setCustomView(
                OtaUpgradeDialogBinder(
                    cancelText, context, okText,
                    action, negativeAction, positiveAction,
                    R.layout.dialog_common_ota_by_link
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * Two-field entry dialog whose positive callback receives the user name and the password
     * separately. Both filter arrays and message default to null, while the four text and hint
     * values have no default.
     */
    fun showCommonGatewayAuthInputButtonDialog(
        context: Context, title: String?,
        userNameInputText: String?,
        userNameInputHint: String?,
        userNameInputFilters: Array<InputFilter>? = null,
        passwordInputText: String?,
        passwordInputHint: String?,
        passwordInputFilters: Array<InputFilter>? = null,
        message: String? = null,
        isCancelable: Boolean = true,
        okText: String? = null,
        positiveAction: (userName: String, userPassword: String, customDialog: CustomDialog) -> Unit,
        cancelText: String? = null,
        negativeAction: (customDialog: CustomDialog) -> Unit = {},
        action: (view: View) -> Unit = {}
    ): CustomDialog {
        // Many neighbouring arguments here are String? (the text and hint of each field, then
        // okText and cancelText), so the compiler will not catch a swap between the user-name and
        // password slots. For each field, the filters come before its text and hint.
        return CustomDialog.build()
            .setCustomView(
                CommonGatewayAuthInputButtonDialogBinder(
                    title,
                    message,
                    userNameInputFilters,
                    userNameInputText,
                    userNameInputHint,
                    passwordInputFilters,
                    passwordInputText,
                    passwordInputHint,
                    okText, context,
                    cancelText,
                    action,
                    positiveAction,
                    negativeAction,
                    R.layout.dialog_common_gateway_auth_input
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    /**
     * Scrollable dialog. contentSize is nullable but has no default, so every caller must pass it
     * explicitly, even if as null.
     */
    fun showCommonScrollDialog(
        context: Context,
        title: String?,
        content: String?,
        contentSize: Float?,
        contentGravity: Int = Gravity.CENTER,
        isCancelable: Boolean = true,
        okText: String? = null,
        positiveAction: (input: String, customDialog: CustomDialog) -> Unit,
        cancelText: String? = null,
        negativeAction: (customDialog: CustomDialog) -> Unit = {},
        action: (view: View) -> Unit = {}
    ): CustomDialog {
        // contentSize sits between title and content in the binder call. The remaining arguments
        // follow the same order as showCommonDialog, ending with the dialog_common_scroll layout.
        return CustomDialog.build()
            .setCustomView(
                CommonScrollDialogBinder(
                    contentGravity, title, contentSize, content,
                    cancelText, context, okText,
                    action, negativeAction, positiveAction,
                    R.layout.dialog_common_scroll
                )
            )
            .setCancelable(isCancelable)
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }
}
