// Stand-in for XXPermissions (not served here): the result callback of XXPermissions.request().
package com.hjq.permissions;

import java.util.List;

/** One abstract method, so Kotlin callers can pass a lambda. */
public interface OnPermissionCallback {

    /** Called with the permissions that are granted; allGranted is true when none was denied. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Called with the denied permissions; doNotAskAgain is true when the system will not ask again. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
