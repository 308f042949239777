// Stand-in for XXPermissions (not served here): lets a caller explain permissions while the system asks.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface OnPermissionDescription {

    /** Called just before the system request for these (not yet granted) permissions. */
    default void onRequestPermissionStart(Activity activity, List<String> permissions) {
    }

    /** Called when the system request for these permissions has returned, before the callbacks. */
    default void onRequestPermissionEnd(Activity activity, List<String> permissions) {
    }
}
