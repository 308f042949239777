/*
 * deniedPermissionRequest reports to the callback before any UI, so the caller's onDenied runs
 * while the toast or dialog is up. The group names come from PermissionConverter, which falls back
 * to common_permission_unknown when none of the denied permissions is known.
 */
package com.melrelix.v3.base.common.xxpermission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionInterceptor
import com.kongzue.dialogx.dialogs.MessageDialog
import com.melrelix.v3.base.common.R

/**
 * What the user sees when permissions are denied. The denial still reaches the callback's
 * onDenied. If the system may ask again, a toast names the denied groups; if it will not
 * (doNotAskAgain), a dialog names them and offers the app's settings page, where they can be
 * granted by hand.
 */
class PermissionInterceptor : OnPermissionInterceptor {

    override fun deniedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        deniedPermissions: List<String>,
        doNotAskAgain: Boolean,
        callback: OnPermissionCallback?
    ) {
        // callback may be null; then only the UI below runs.
        callback?.onDenied(deniedPermissions, doNotAskAgain)
        // Both hint strings receive these names as their format argument.
        val names = PermissionConverter.getPermissionNames(activity, deniedPermissions)
        if (!doNotAskAgain) {
            ToastUtils.showShort(activity.getString(R.string.common_permission_fail_assign_hint, names))
            return
        }
        // The settings button opens the system details page for this app through a package URI
        // built from its own package name.
        MessageDialog.build()
            .setTitle(activity.getString(R.string.common_permission_alert))
            .setMessage(activity.getString(R.string.common_permission_manual_fail_hint, names))
            .setCancelButton(activity.getString(R.string.common_permission_cancel))
            .setOkButton(activity.getString(R.string.common_permission_goto_setting_page))
            .setOkButtonClickListener { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
                false
            }
            .show(activity)
    }
}
