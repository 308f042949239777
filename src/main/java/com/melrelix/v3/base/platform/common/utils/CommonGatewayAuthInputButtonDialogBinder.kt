/*
 * Binds a two-field credential dialog whose layout holds a title, a message, a username field and
 * a password field, plus cancel and confirm buttons. Each field gets optional input filters, a
 * starting text and a hint, and it has a clear icon that a text watcher shows only while the
 * trimmed text is not blank. The password field starts masked, and an icon toggles it between
 * masked and plain text through the captured passwordVisible flag. Confirm dismisses the dialog
 * and then passes both fields' current text to positiveAction. Cancel dismisses and then calls
 * negativeAction. The caller's action runs last with the root view.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.melrelix.v3.base.common.util.ClickProxy
import com.melrelix.v3.base.platform.common.R

/**
 * 网关身份认证的输入框和按钮对话框
 */
class CommonGatewayAuthInputButtonDialogBinder(
    private val title: String?,
    private val message: String?,
    private val userNameInputFilters: Array<InputFilter>?,
    private val userNameInputText: String?,
    private val userNameInputHint: String?,
    private val passwordInputFilters: Array<InputFilter>?,
    private val passwordInputText: String?,
    private val passwordInputHint: String?,
    private val okText: String?,
    private val context: Context,
    private val cancelText: String?,
    private val action: (v: View) -> Unit,
    private val positiveAction: (userName: String, userPassword: String, dialogInterface: CustomDialog) -> Unit,
    private val negativeAction: (dialogInterface: CustomDialog) -> Unit,
    @LayoutRes layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {
    override fun onBind(dialog: CustomDialog, v: View) {
        val titleTv = v.findViewById<AppCompatTextView>(R.id.common_dialog_title_tv)
        val messageTv = v.findViewById<AppCompatTextView>(R.id.common_dialog_message_tv)
        val confirmBtn = v.findViewById<AppCompatTextView>(R.id.common_dialog_confirm_btn)
        val cancelBtn = v.findViewById<AppCompatTextView>(R.id.common_dialog_cancel_btn)
        val usernameInputEt =
            v.findViewById<AppCompatEditText>(R.id.username_input_edit_text)
        val usernameDeleteIv =
            v.findViewById<AppCompatImageView>(R.id.username_clean_image)
        val passwordInputEt =
            v.findViewById<AppCompatEditText>(R.id.password_input_edit_text)
        val passwordStatus =
            v.findViewById<AppCompatImageView>(R.id.password_status)
        val passwordDeleteIv =
            v.findViewById<AppCompatImageView>(R.id.password_clean_image)

        // This flag is local to each bind and is captured by the toggle listener. It starts false,
        // which matches the masked input type set further down.
        var passwordVisible = false

        if (title.isNullOrEmpty()) {
            titleTv.visibility = View.GONE
        } else {
            titleTv.visibility = View.VISIBLE
            titleTv.text = title
        }

        //消息文本
        if (message.isNullOrEmpty()) {
            messageTv.visibility = View.GONE
        } else {
            messageTv.visibility = View.VISIBLE
            messageTv.text = message
        }

        //用户名
        if (userNameInputFilters != null) {
            // Setting filters replaces the field's whole filter array, including any filters from
            // the layout. With null, the layout's filters stay.
            usernameInputEt.filters = userNameInputFilters
        }

        // The watcher is registered before the starting text is set, so it also runs for that
        // text. Whitespace-only text hides the icon.
        usernameInputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // For example, "  " trims to empty and hides the icon, while " a" shows it.
                if (s.toString().trim().isEmpty()) {
                    usernameDeleteIv.visibility = View.GONE
                } else {
                    usernameDeleteIv.visibility = View.VISIBLE
                }
            }

        })
        // This check does not trim. Preset text "  " is first hidden by the watcher and then shown
        // again by the line in the else branch.
        if (userNameInputText.isNullOrEmpty()) {
            usernameInputEt.setText("")
            usernameDeleteIv.visibility = View.GONE
        } else {
            usernameInputEt.visibility = View.VISIBLE
            usernameInputEt.setText(userNameInputText)
            usernameDeleteIv.visibility = View.VISIBLE
        }

        if (userNameInputHint.isNullOrEmpty()) {
            usernameInputEt.hint = ""
        } else {
            usernameInputEt.hint = userNameInputHint
        }

        // Setting empty text fires the watcher, which hides this icon again.
        usernameDeleteIv.setOnClickListener {
            usernameInputEt.setText("")
        }

        //用户密码
        passwordInputEt.inputType =
            EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD

        // These filters also replace the password field's existing filters. With null, they stay
        // unchanged.
        if (passwordInputFilters != null) {
            passwordInputEt.filters = passwordInputFilters
        }

        passwordInputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                if (s.toString().trim().isEmpty()) {
                    passwordDeleteIv.visibility = View.GONE
                } else {
                    passwordDeleteIv.visibility = View.VISIBLE
                }
            }

        })

        // Each click flips the flag and switches both the icon and the input type between the
        // visible-password and password variations.
        passwordStatus.setOnClickListener(ClickProxy {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                passwordStatus.setImageResource(R.drawable.common_vector_drawable_password_show)
                passwordInputEt.inputType =
                    EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                passwordStatus.setImageResource(R.drawable.common_vector_drawable_password_hide)
                passwordInputEt.inputType =
                    EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Moves the caret to the end of the text after the type change. When the text is null,
            // it moves to position 0.
            val text = passwordInputEt.text
            passwordInputEt.setSelection(text?.length ?: 0)
        })

        // As with the username field, the untrimmed check can show the icon for whitespace-only
        // preset text.
        if (passwordInputText.isNullOrEmpty()) {
            passwordInputEt.setText("")
            passwordDeleteIv.visibility = View.GONE
        } else {
            passwordInputEt.visibility = View.VISIBLE
            passwordInputEt.setText(passwordInputText)
            passwordDeleteIv.visibility = View.VISIBLE
        }

        if (passwordInputHint.isNullOrEmpty()) {
            passwordInputEt.hint = ""
        } else {
            passwordInputEt.hint = passwordInputHint
        }

        // Clearing fires the password watcher, which then hides this icon.
        passwordDeleteIv.setOnClickListener {
            passwordInputEt.setText("")
        }


        // Null or empty button texts fall back to the common ok and cancel string resources.
        confirmBtn.text = if (okText.isNullOrEmpty()) {
            context.getString(R.string.common_ok)
        } else {
            okText
        }

        cancelBtn.text = if (cancelText.isNullOrEmpty()) {
            context.getString(R.string.common_cancel)
        } else {
            cancelText
        }


        // Both fields are read when the button is clicked, so the callback gets whatever the user
        // has typed, after the filters.
        confirmBtn.setOnClickListener(ClickProxy {
            dialog.dismiss()
            positiveAction.invoke(
                usernameInputEt.text.toString(),
                passwordInputEt.text.toString(),
                dialog
            )
        })

        cancelBtn.setOnClickListener(ClickProxy {
            dialog.dismiss()
            negativeAction.invoke(dialog)
        })

        // Runs after every default above, so the caller can override any view state set here.
        action.invoke(v)
    }
}
