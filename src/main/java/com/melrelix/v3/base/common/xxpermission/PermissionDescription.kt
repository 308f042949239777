/*
 * popupWindow holds the popup for the request in progress. onRequestPermissionStart builds it and
 * posts its showing, and onRequestPermissionEnd dismisses it and clears the field. The posted step
 * compares against the field to learn whether the request is still open.
 */
package com.melrelix.v3.base.common.xxpermission

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import com.hjq.permissions.OnPermissionDescription
import com.melrelix.v3.base.common.R
import com.melrelix.v3.base.common.databinding.PermissionDescriptionPopupBinding

/**
 * While the system asks for permissions, shows at the top of the screen why the app needs them:
 * common_permission_description_title, then the reasons registered with PermissionConverter for
 * the groups being asked. Nothing is shown when no reason is registered for them.
 */
class PermissionDescription : OnPermissionDescription {

    private var popupWindow: PopupWindow? = null

    override fun onRequestPermissionStart(activity: Activity, permissions: List<String>) {
        val reasons = PermissionConverter.getPermissionDescription(activity, permissions)
        if (reasons.isEmpty()) {
            return
        }
        val decorView = activity.window.decorView as ViewGroup
        // decorView is passed only for layout params; the PopupWindow, not the decor view, hosts
        // the inflated view.
        val popupBinding = PermissionDescriptionPopupBinding.inflate(activity.layoutInflater, decorView, false)
        popupBinding.tvPermissionDescriptionMessage.text =
            activity.getString(R.string.common_permission_description_title) + "\n" + reasons
        val popup = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow = popup
        // Posted so the window is attached; skipped if the answer already came back meanwhile.
        decorView.post {
            // A finishing or destroyed activity has no usable window to show on, so the popup is
            // dropped then.
            if (popupWindow === popup && !activity.isFinishing && !activity.isDestroyed) {
                popup.showAtLocation(decorView, Gravity.TOP, 0, 0)
            }
        }
    }

    override fun onRequestPermissionEnd(activity: Activity, permissions: List<String>) {
        // With no popup pending this does nothing; clearing the field also stops a still-posted
        // show from running.
        popupWindow?.dismiss()
        popupWindow = null
    }
}
