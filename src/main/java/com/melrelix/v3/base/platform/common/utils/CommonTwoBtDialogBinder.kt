/*
 * Fills a two-button confirmation layout for a DialogX CustomDialog. The layout id is passed to
 * OnBindView, and onBind, called with the inflated view, sets the title, content, button labels
 * and click handlers from the constructor values. Each button dismisses the dialog before it runs
 * its callback, and the caller's action hook runs last on the root view.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.R

class CommonTwoBtDialogBinder(
    private val contentGravity: Int,
    private val title: String?,
    private val content: String?,
    private val cancelText: String?,
    private val context: Context,
    private val okText: String?,
    private val action: (View) -> Unit,
    private val negativeAction: (dialogInterface: CustomDialog) -> Unit,
    private val positiveAction: (okText: String, dialogInterface: CustomDialog) -> Unit,
    @param:LayoutRes private val layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {

    override fun onBind(dialog: CustomDialog, v: View) {
        val titleTv = v.findViewById<AppCompatTextView>(R.id.common_dialog_title_tv)
        val contentTv = v.findViewById<AppCompatTextView>(R.id.common_dialog_content_tv)
        val cancelBtn = v.findViewById<AppCompatTextView>(R.id.common_dialog_cancel_btn)
        val confirmBtn = v.findViewById<AppCompatTextView>(R.id.common_dialog_confirm_btn)

        // Gravity is applied even when the content view is hidden just below.
        contentTv.gravity = contentGravity

        if (!title.isNullOrEmpty()) {
            titleTv.visibility = View.VISIBLE
            titleTv.text = title
        } else {
            titleTv.visibility = View.GONE
        }

        if (!content.isNullOrEmpty()) {
            contentTv.visibility = View.VISIBLE
            contentTv.text = content
        } else {
            contentTv.visibility = View.GONE
        }

        // A null or empty label falls back to the shared cancel or OK string, so a button never
        // shows blank text.
        cancelBtn.text = cancelText.takeIf { !it.isNullOrEmpty() }
            ?: context.getString(R.string.common_cancel)
        confirmBtn.text =
            okText.takeIf { !it.isNullOrEmpty() } ?: context.getString(R.string.common_ok)

        cancelBtn.setOnClickListener(ClickProxy {
            dialog.dismiss()
            negativeAction.invoke(dialog)
        })
        confirmBtn.setOnClickListener(ClickProxy {
            dialog.dismiss()
            // The callback gets the text actually shown on the button, which is okText or the
            // common_ok fallback.
            positiveAction.invoke(confirmBtn.text.toString(), dialog)
        })

        // Runs after every default has been set, so changes made here to the view take precedence
        // over them.
        action.invoke(v)
    }
}
