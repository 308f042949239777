// Stand-in for XXPermissions (not served here): a hook into how a denial is reported.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface OnPermissionInterceptor {

    /**
     * Called after the request when some permissions were denied. By default it passes the denial
     * on to the callback; an implementation may show a dialog (for example to open the app's
     * settings when doNotAskAgain is true) before or instead of that.
     */
    default void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                         List<String> deniedPermissions, boolean doNotAskAgain,
                                         OnPermissionCallback callback) {
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }
    }
}
