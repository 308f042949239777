/*
 * Binds a CustomDialog that has only a title and a confirm button. onBind sets the title's
 * visibility and text, labels the button, and makes a click close the dialog and report to
 * buttonAction.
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

/**
 * This is the single-button dialog: the title is hidden when null or empty, and the button falls
 * back to the common_ok text.
 */
class GatewayCommonSingleButtonDialogBinder(
    private val title: String?,
    private val buttonText: String?,
    private val context: Context,
    private val buttonAction: (buttonText: String, CustomDialog) -> Unit,
    @param:LayoutRes private val layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {

    override fun onBind(dialog: CustomDialog, v: View) {
        val titleTv = v.findViewById<AppCompatTextView>(R.id.common_dialog_title_tv)
        // The layout from layoutId must hold both ids; onBind touches no other view, so anything
        // else in the layout stays as inflated.
        val confirmBtn = v.findViewById<AppCompatTextView>(R.id.common_dialog_confirm_btn)

        if (!title.isNullOrEmpty()) {
            titleTv.visibility = View.VISIBLE
            titleTv.text = title
        } else {
            titleTv.visibility = View.GONE
        }

        // takeIf keeps buttonText only when it has characters, so both null and "" reach the elvis
        // and become common_ok.
        confirmBtn.text = buttonText.takeIf { !it.isNullOrEmpty() }
            ?: context.getString(R.string.common_ok)

        // The dialog is dismissed first, then buttonAction gets the displayed button text
        // (possibly the fallback) and the dialog.
        confirmBtn.setOnClickListener(ClickProxy {
            dialog.dismiss()
            buttonAction.invoke(confirmBtn.text.toString(), dialog)
        })
    }
}
