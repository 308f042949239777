/*
 * Fills a CustomDialog layout, when the dialog binds its view, with a title, a message, an
 * editable field with a clear icon, and two buttons. Each piece is found by id in the inflated
 * view, filled from the constructor values, then wired. The field's watcher toggles the clear
 * icon. Confirm passes the field's text on, while cancel only passes the dialog. The caller's
 * action hook runs last with the whole view.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context
import android.text.InputFilter
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.addTextChangedListener
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.R

/**
 * Binds a dialog with a text field and confirm and cancel buttons. A null or empty string is
 * treated the same as a missing one: the view is hidden, the field is left blank, or the button
 * falls back to a localized default.
 */
class CommonInputButtonDialogBinder(
    private val mInputFilters: Array<InputFilter>?,
    private val title: String?,
    private val message: String?,
    private val inputText: String?,
    private val inputHint: String?,
    private val okText: String?,
    private val context: Context,
    private val cancelText: String?,
    private val action: (view: View) -> Unit,
    private val positiveAction: (inputContent : String, dialog : CustomDialog) -> Unit,
    private val negativeAction: (dialog: CustomDialog) -> Unit,
    layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {
    /**
     * Inside run, this is the dialog, so dismiss() closes it and this@run is what the callbacks
     * receive.
     */
    override fun onBind(dialog: CustomDialog, v: View) {
        dialog.run {
            //初始化组件0
            val mTitle = v.findViewById<AppCompatTextView>(R.id.common_dialog_title_tv)
            // Every id here must exist in the layout given as layoutId, since the views are used
            // without null checks.
            val mMessage = v.findViewById<AppCompatTextView>(R.id.common_dialog_message_tv)

            val mConfirm = v.findViewById<AppCompatTextView>(R.id.common_dialog_confirm_btn)
            val mCancel = v.findViewById<AppCompatTextView>(R.id.common_dialog_cancel_btn)

            val mEditText = v.findViewById<AppCompatEditText>(R.id.input_edit_text)
            // The clear icon is the only view the text watcher touches.
            val mClearImage = v.findViewById<AppCompatImageView>(R.id.clean_image)

            //是否携带输入框过滤器
            mInputFilters?.let {
                // This is set before the initial text below, so inputText is also run through
                // these filters. It replaces the field's existing filters, while null leaves them
                // unchanged.
                mEditText.filters = mInputFilters
            }

            //监听输入内容
            mEditText.addTextChangedListener(afterTextChanged = {
                mClearImage.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            })

            // 修改标题内容
            when {
                // A title given as empty behaves like no title: the view is gone, so it takes no
                // space.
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
                // The same rule applies to the message: null or empty removes it from the layout.
                !message.isNullOrEmpty() -> {
                    mMessage.visibility = View.VISIBLE
                    mMessage.text = message
                }
                else -> {
                    mMessage.visibility = View.GONE
                }
            }

            when {
                // The listener registered above already fires on these setText calls, so the clear
                // icon follows the text; the explicit visibility only repeats that state.
                !inputText.isNullOrEmpty() -> {
                    // The field is made visible explicitly only here; with no text, its visibility
                    // from the layout is left as is.
                    mEditText.visibility = View.VISIBLE
                    mEditText.setText(inputText)
                    mClearImage.visibility = View.VISIBLE
                }
                else -> {
                    // Cleared explicitly, so the field starts blank even if the layout gives it
                    // text.
                    mEditText.setText("")
                    mClearImage.visibility = View.GONE
                }
            }

            when {
                !inputHint.isNullOrEmpty() -> {
                    mEditText.hint = inputHint
                }
                else -> {
                    // An empty hint replaces any hint the layout sets.
                    mEditText.hint = ""
                }
            }

            //点击x号动作
            mClearImage.setOnClickListener { mEditText.setText("") }

            // 修改确认按钮
            mConfirm.text = when {
                // An empty okText also gets the localized OK label.
                !okText.isNullOrEmpty() -> okText
                else -> context.getString(R.string.common_ok)
            }

            // 修改取消按钮
            mCancel.text = when {
                !cancelText.isNullOrEmpty() -> cancelText
                else -> context.getString(R.string.common_cancel)
            }

            //ok 按钮 监听事件/取消按钮 监听事件
            mConfirm.setOnClickListener(ClickProxy {
                // The dialog is dismissed first; the text is read from the field afterwards and
                // passed on with the dialog.
                dismiss()
                // The field's current text is passed as is, already shaped by any input filters
                // and not trimmed; an empty field gives an empty string.
                positiveAction(mEditText.text.toString(),this@run)
            })

            // Cancel does not read the field; it closes the dialog and hands it to negativeAction.
            mCancel.setOnClickListener(ClickProxy {
                dismiss()
                negativeAction(this@run)
            })

            // This runs after all defaults and listeners are set, so changes the caller makes to
            // the view here take effect over them.
            action(v)
        }
    }
}
