/*
 * Fills a one-button notice layout when a CustomDialog binds its view. Title and content are shown
 * or hidden according to their values, and the button gets its label. A click on the button closes
 * the dialog and reports back with that label.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.R

/**
 * @param buttonAction ok 按钮 监听事件
 */
class CommonOneBtDialogBinder(
    private val contentGravity: Int,
    private val title: String?,
    private val content: String?,
    private val buttonText: String?,
    private val context: Context,
    private val buttonAction: (content : String, dialog : CustomDialog) -> Unit,
    layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {
    /**
     * A null or empty title or content hides its view. An empty buttonText falls back to the
     * localized OK label. contentGravity is applied to the content view whether or not it is
     * shown.
     */
    override fun onBind(dialog: CustomDialog, v: View) {
        // Inside run, this is the dialog, so dismiss() and this@run both refer to it.
        dialog.run {
            //初始化组件
            val mTitle = v.findViewById<AppCompatTextView>(R.id.common_dialog_title_tv)
            // These ids must be present in the layoutId layout, as the views are used without null
            // checks.
            val mContent = v.findViewById<AppCompatTextView>(R.id.common_dialog_content_tv)
            val mConfirm = v.findViewById<AppCompatTextView>(R.id.common_dialog_confirm_btn)

            // 内容位置
            mContent.gravity = contentGravity

            // 修改标题内容
            when {
                !title.isNullOrEmpty() -> {
                    mTitle.visibility = View.VISIBLE
                    mTitle.text = title
                }
                else -> {
                    mTitle.visibility = View.GONE
                }
            }

            // 修改内容
            when {
                // Content made only of spaces is not empty, so it is still shown.
                !content.isNullOrEmpty() -> {
                    mContent.visibility = View.VISIBLE
                    mContent.text = content
                }
                else -> {
                    mContent.visibility = View.GONE
                }
            }

            // 修改确认按钮
            mConfirm.text = when {
                !buttonText.isNullOrEmpty() -> buttonText
                else -> context.getString(R.string.common_ok)
            }

            //OK 按钮 监听事件
            mConfirm.setOnClickListener(ClickProxy {
                // The dialog is dismissed before the callback runs. The callback's first argument
                // is the button's label as displayed, not the content text.
                dismiss()
                // With a null buttonText this is the localized common_ok string, not null.
                buttonAction(mConfirm.text.toString(),this@run)
            })
        }
    }
}
