/*
 * Binds a two-button CustomDialog whose body is a SpannableString. onBind finds the title,
 * content, cancel and confirm views and sets the content gravity. It shows or hides the title and
 * body and labels both buttons with resource fallbacks. Each button dismisses the dialog before
 * calling negativeAction or positiveAction, and action then receives the root view. No state
 * survives between calls, so rebinding with the same binder gives the same result.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context
import android.text.SpannableString
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.R

/**
 * 使用SpannableString文本内容的对话框
 */
class CommonSpannableStringDialogBinder(
    private val contentGravity: Int,
    private val title: String?,
    private val content: SpannableString?,
    private val cancelText: String?,
    private val context: Context,
    private val okText: String?,
    private val action: (v: View) -> Unit,
    private val negativeAction: (dialogInterface: CustomDialog) -> Unit,
    private val positiveAction: (okText: String, dialogInterface: CustomDialog) -> Unit,
    @LayoutRes layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {
    /**
     * Binds the dialog's view. The content is set as given, so its spans render. A null or empty
     * title or content hides that view, and empty button texts fall back to common_cancel or
     * common_ok.
     */
    override fun onBind(dialog: CustomDialog, v: View) {
        val titleTv = v.findViewById<AppCompatTextView>(R.id.common_dialog_title_tv)
        val contentTv = v.findViewById<AppCompatTextView>(R.id.common_dialog_content_tv)
        val cancelBtn = v.findViewById<AppCompatTextView>(R.id.common_dialog_cancel_btn)
        // The inflated layout must hold all four ids; a missing view is null and throws on its
        // first use.
        val confirmBtn = v.findViewById<AppCompatTextView>(R.id.common_dialog_confirm_btn)

        contentTv.gravity = contentGravity

        if (title.isNullOrEmpty()) {
            titleTv.visibility = View.GONE
        } else {
            titleTv.visibility = View.VISIBLE
            titleTv.text = title
        }

        // A SpannableString holding only spaces still has length, so it is shown, not hidden.
        if (content.isNullOrEmpty()) {
            contentTv.visibility = View.GONE
        } else {
            contentTv.visibility = View.VISIBLE
            contentTv.text = content
        }

        cancelBtn.text = if (cancelText.isNullOrEmpty()) {
            context.getString(R.string.common_cancel)
        } else {
            cancelText
        }

        // okText "" or null shows common_ok, and that resource string is what positiveAction then
        // receives.
        confirmBtn.text = if (okText.isNullOrEmpty()) {
            context.getString(R.string.common_ok)
        } else {
            okText
        }

        // Both buttons dismiss first, so each callback gets a dialog that is already dismissed.
        cancelBtn.setOnClickListener(ClickProxy {
            dialog.dismiss()
            // negativeAction receives only the dialog, with no label.
            negativeAction.invoke(dialog)
        })

        confirmBtn.setOnClickListener(ClickProxy {
            dialog.dismiss()
            // Passes the label as shown, so a null or empty okText yields the common_ok string.
            positiveAction.invoke(confirmBtn.text.toString(), dialog)
        })

        // Runs last, so the caller can override anything bound above.
        action.invoke(v)
    }
}
