/*
 * Tracks one DialogX WaitDialog in a shared reference so callers can show and hide a loading
 * indicator without holding the dialog themselves. Every show method first calls checkShowDialog
 * to close and forget any earlier dialog. It then opens a new dialog and attaches a back-press
 * handler that clears the reference and forwards to the optional listener stored through
 * setOnBackPressedListener. dismissLoadingDialog closes the tracked dialog when it is still
 * showing.
 */
package com.melrelix.v3.base.platform.common.utils

import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.kongzue.dialogx.interfaces.OnBackPressedListener
import com.melrelix.utils.LogUtil
import com.melrelix.v3.base.platform.common.R

object LoadingDialogUtil {

    /**
     * The dialog now tracked. It is null before the first show and after a dismiss or a back press
     * handled here.
     */
    private var waitDialog: WaitDialog? = null

    /**
     * One callback shared by all dialogs shown here. It is read when back is pressed, not when a
     * dialog is built, so replacing it also affects a dialog already open.
     */
    private var onBackPressedListener: OnBackPressedListener<WaitDialog>? = null

    fun getOnBackPressedListener(): OnBackPressedListener<WaitDialog>? {
        return LoadingDialogUtil.onBackPressedListener
    }

    fun setOnBackPressedListener(onBackPressedListener: OnBackPressedListener<WaitDialog>?) {
        LoadingDialogUtil.onBackPressedListener = onBackPressedListener
    }

    fun showLoadingDialog() {
        // checkShowDialog always leaves the reference null, so the check below always passes and
        // the new dialog replaces any earlier one.
        checkShowDialog()
        if (waitDialog == null) {
            waitDialog = WaitDialog.show(R.string.common_loading)
                .setOnBackPressedListener { dialog: BaseDialog? ->
                    waitDialog = null
                    if (onBackPressedListener != null) {
                        // The cast relies on DialogX passing back the WaitDialog this handler was
                        // attached to.
                        onBackPressedListener!!.onBackPressed(dialog as WaitDialog)
                    }
                    return@setOnBackPressedListener true
                }
        }
    }

    fun showLoadingDialog(messageId: Int) {
        checkShowDialog()
        if (waitDialog == null) {
            waitDialog = WaitDialog.show(messageId).setOnBackPressedListener { dialog: BaseDialog? ->
                waitDialog = null
                if (onBackPressedListener != null) {
                    onBackPressedListener!!.onBackPressed(dialog as WaitDialog)
                }
                return@setOnBackPressedListener true
            }
        }
    }

    fun showLoadingDialog(message: String) {
        checkShowDialog()
        if (waitDialog == null) {
            waitDialog = WaitDialog.show(message).setOnBackPressedListener { dialog: BaseDialog? ->
                waitDialog = null
                if (onBackPressedListener != null) {
                    onBackPressedListener!!.onBackPressed(dialog as WaitDialog)
                }
                return@setOnBackPressedListener true
            }
        }
    }

    fun dismissLoadingDialog() {
        LogUtil.d("dialog", "dismissLoadingDialog")
        // Only a dialog that is still showing is closed and cleared. A tracked dialog that is no
        // longer showing stays referenced until the next checkShowDialog.
        if (waitDialog != null && waitDialog!!.isShow) {
            LogUtil.d("dialog", "dismissLoadingDialog finished")
            waitDialog!!.doDismiss()
            waitDialog = null
        }
    }

    /**
     * Despite the name, the current dialog's text is not updated: the old dialog is closed and a
     * new one is shown with the given message.
     */
    fun showLoadingDialogForChangedMessage(message: String) {
        checkShowDialog()
        if (waitDialog == null) {
            waitDialog =
                WaitDialog.show(message).setOnBackPressedListener { dialog: BaseDialog? ->
                    waitDialog = null
                    if (onBackPressedListener != null) {
                        onBackPressedListener!!.onBackPressed(dialog as WaitDialog)
                    }
                    return@setOnBackPressedListener true
                }
        }
    }

    /**
     * Each progress update made through this method closes the previous dialog and opens a new one
     * with the given progress value.
     */
    fun showLoadingProgressDialog(messageId: Int, progress: Float) {
        checkShowDialog()
        if (waitDialog == null) {
            waitDialog = WaitDialog.show(messageId, progress)
                .setOnBackPressedListener { dialog: BaseDialog? ->
                    waitDialog = null
                    if (onBackPressedListener != null) {
                        onBackPressedListener!!.onBackPressed(dialog as WaitDialog)
                    }
                    return@setOnBackPressedListener true
                }
        }
    }

    fun showLoadingProgressDialog(message: String, progress: Float) {
        checkShowDialog()
        if (waitDialog == null) {
            waitDialog = WaitDialog.show(message, progress)
                .setOnBackPressedListener { dialog: BaseDialog? ->
                    waitDialog = null
                    if (onBackPressedListener != null) {
                        onBackPressedListener!!.onBackPressed(dialog as WaitDialog)
                    }
                    return@setOnBackPressedListener true
                }
        }
    }

    /**
     * The reference is cleared even when the dialog was already closed elsewhere, so a stale
     * dialog is never reused.
     */
    fun checkShowDialog() {
        if (waitDialog != null) {
            if (waitDialog!!.isShow) {
                waitDialog!!.doDismiss()
            }
            waitDialog = null
        }
    }
}
