/*
 * Binds an OTA upgrade dialog with two text fields, a clear icon for each, and cancel and confirm
 * buttons. onBind labels the buttons and makes cancel dismiss the dialog and call negativeAction.
 * Confirm hands both trimmed field texts and the dialog to positiveAction. Each clear icon is tied
 * to its field, and the root view goes to action at the end. The fields and icons are used only
 * through safe calls and are wired when present, while the two buttons must exist in the layout.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.R

class OtaUpgradeDialogBinder(
    private val cancelText: String?,
    private val context: Context,
    private val okText: String?,
    private val action: (View) -> Unit,
    private val negativeAction: (dialogInterface: CustomDialog) -> Unit,
    private val positiveAction: (targetText:String?, urlText:String?, dialogInterface: CustomDialog) -> Unit,
    @param:LayoutRes private val layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {

    override fun onBind(dialog: CustomDialog, v: View) {
        val cancelBtn = v.findViewById<AppCompatTextView>(R.id.common_dialog_cancel_btn)
        val confirmBtn = v.findViewById<AppCompatTextView>(R.id.common_dialog_confirm_btn)
        val targetTextEt = v.findViewById<AppCompatEditText>(R.id.target_text_et)
        val urlTextEt = v.findViewById<AppCompatEditText>(R.id.url_text_et)
        val targetTextEditCleanIcon = v.findViewById<AppCompatImageView>(R.id.target_text_edit_clean_icon)
        val urlTextEditCleanIcon = v.findViewById<AppCompatImageView>(R.id.url_text_edit_clean_icon)

        // A null or empty cancelText or okText falls back to the common_cancel or common_ok
        // string.
        cancelBtn.text = cancelText.takeIf { !it.isNullOrEmpty() }
            ?: context.getString(R.string.common_cancel)
        confirmBtn.text =
            okText.takeIf { !it.isNullOrEmpty() } ?: context.getString(R.string.common_ok)

        cancelBtn.setOnClickListener(ClickProxy {
            dialog.dismiss()
            // Cancel closes the dialog before negativeAction runs, so the callback sees it already
            // dismissed.
            negativeAction.invoke(dialog)
        })
        // Unlike cancel, confirm does not dismiss the dialog; positiveAction decides whether to
        // close it. Each text is trimmed, and it is null if its field is absent from the layout.
        confirmBtn.setOnClickListener(ClickProxy {
            // Because of the trim, "  abc " arrives as "abc", and a field of only spaces arrives
            // as "", not null.
            val targetText = targetTextEt?.text?.toString()?.trim()
            val urlText = urlTextEt?.text?.toString()?.trim()
            positiveAction.invoke(targetText, urlText, dialog)
        })

        // The watcher ties each clear icon to its field's content. Tapping the icon empties the
        // field, and the watcher then hides the icon again.
        targetTextEt?.addTextChangedListener(OtaTargetTextWatcher(targetTextEditCleanIcon))
        // The icon's click handler is set only when the icon is in the layout.
        targetTextEditCleanIcon?.setOnClickListener {
            targetTextEt.setText("")
        }

        // The URL field gets its own watcher type, wired to its own icon in the same way.
        urlTextEt?.addTextChangedListener(OtaUrlTextWatcher(urlTextEditCleanIcon))
        urlTextEditCleanIcon?.setOnClickListener {
            urlTextEt.setText("")
        }

        // action runs last, after all listeners are attached, with the bound view.
        action.invoke(v)
    }
}
