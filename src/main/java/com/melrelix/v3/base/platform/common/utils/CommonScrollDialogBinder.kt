/*
 * Fills a two-button layout with a title and text content when a CustomDialog binds its view.
 * Views are found by id and given their text, size and gravity. The buttons are wired so that each
 * closes the dialog before its callback runs. The caller's action hook then sees the finished
 * view.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.R

/**
 * Binds a scrollable content dialog with cancel and confirm buttons. The content size is in sp,
 * with 16 used when contentSize is null, and it is set even when the content is hidden. A null or
 * empty title or content hides its view, and empty button texts fall back to localized defaults.
 */
class CommonScrollDialogBinder(
    private val contentGravity: Int,
    private val title: String?,
    private val contentSize: Float?,
    private val content: String?,
    private val cancelText: String?,
    private val context: Context,
    private val okText: String?,
    private val action: (view: View) -> Unit,
    private val negativeAction: (view: CustomDialog) -> Unit,
    private val positiveAction: (content : String, dialog : CustomDialog) -> Unit,
    layoutId: Int

) : OnBindView<CustomDialog>(layoutId) {
    /**
     * Inside run, this is the dialog, so dismiss() closes it and this@run is the value passed to
     * both callbacks.
     */
    override fun onBind(dialog: CustomDialog, v: View) {
        dialog.run {
            //初始化组件0
            val mTitle = v.findViewById<AppCompatTextView>(R.id.common_dialog_title_tv)
            // These views must exist in the layoutId layout, since they are used without null
            // checks.
            val mContent = v.findViewById<AppCompatTextView>(R.id.common_dialog_content_tv)

            // 内容位置
            mContent.gravity = contentGravity

            //初始化组件0
            val mCancel = v.findViewById<AppCompatTextView>(R.id.common_dialog_cancel_btn)
            // The cancel and confirm ids must both be present; each gets a label and a click
            // handler below.
            val mConfirm = v.findViewById<AppCompatTextView>(R.id.common_dialog_confirm_btn)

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

            // 创建内容字体大小
            mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,contentSize ?: 16.0f)

            // 修改内容
            when {
                // For example, content " " is not empty and is shown, while "" hides the view but
                // keeps the size set above.
                !content.isNullOrEmpty() -> {
                    mContent.visibility = View.VISIBLE
                    mContent.text = content
                }
                else -> {
                    mContent.visibility = View.GONE
                }
            }

            // 修改取消按钮
            mCancel.text = when {
                !cancelText.isNullOrEmpty() -> cancelText
                else -> context.getString(R.string.common_cancel)
            }

            // 修改确认按钮
            mConfirm.text = when {
                // okText and cancelText fall back independently, so one may be custom while the
                // other is localized.
                !okText.isNullOrEmpty() -> okText
                else -> context.getString(R.string.common_ok)
            }

            // Cancel dismisses first and then passes the dialog to negativeAction.
            mCancel.setOnClickListener(ClickProxy {
                dismiss()
                negativeAction(this@run)
            })
            //OK 按钮 监听事件
            mConfirm.setOnClickListener(ClickProxy {
                // The dialog is dismissed before the callback. The first argument is the confirm
                // button's label as displayed, not the content text.
                dismiss()
                // With a null or empty okText, this passes the localized common_ok string.
                positiveAction(mConfirm.text.toString(),this@run)
            })

            // This runs last, after defaults and listeners are set, so changes the caller makes to
            // the view here take effect over them.
            action(v)
        }
    }
}
