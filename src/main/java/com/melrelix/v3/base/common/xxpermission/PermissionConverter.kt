/*
 * Two lookups are chained: permissionNameMap turns a permission string into its group name
 * resource, and permissionDescriptionMap turns that group into a reason resource. Both live in a
 * process-wide object, and nothing removes a registered reason, so it applies to every later
 * request for that group until replaced. Every list method goes through getPermissionNameResList,
 * so the groups come out in the order of the caller's permission list.
 */
package com.melrelix.v3.base.common.xxpermission

import android.content.Context
import androidx.annotation.StringRes
import com.melrelix.v3.base.common.R

/**
 * Turns runtime permissions into the groups the user knows them by (nearby devices, location,
 * storage, ...) and keeps, per group, why the app asks for it. Screens register that reason with
 * putPermissionDescriptionMap before they request; PermissionDescription and PermissionInterceptor
 * read it back from here.
 */
object PermissionConverter {

    /** Each runtime permission the app asks for → the name of its group. */
    private val permissionNameMap: Map<String, Int> = linkedMapOf(
        "android.permission.BLUETOOTH_SCAN" to R.string.common_permission_nearby_devices,
        "android.permission.BLUETOOTH_CONNECT" to R.string.common_permission_nearby_devices,
        "android.permission.BLUETOOTH_ADVERTISE" to R.string.common_permission_nearby_devices,
        "android.permission.ACCESS_COARSE_LOCATION" to R.string.common_permission_location,
        "android.permission.ACCESS_FINE_LOCATION" to R.string.common_permission_location,
        "android.permission.READ_MEDIA_IMAGES" to R.string.common_permission_image_and_video,
        "android.permission.READ_MEDIA_VIDEO" to R.string.common_permission_image_and_video,
        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED" to R.string.common_permission_image_and_video,
        "android.permission.READ_MEDIA_AUDIO" to R.string.common_permission_music_and_audio,
        "android.permission.READ_EXTERNAL_STORAGE" to R.string.common_permission_storage,
        "android.permission.WRITE_EXTERNAL_STORAGE" to R.string.common_permission_storage,
        "android.permission.POST_NOTIFICATIONS" to R.string.common_permission_post_notifications
    )

    /** Group name → why the app asks for that group; a later registration replaces an earlier one. */
    private val permissionDescriptionMap = HashMap<Int, Int>()

    fun putPermissionDescriptionMap(@StringRes permissionNameRes: Int, @StringRes descriptionRes: Int) {
        // The map is keyed by group name, so one reason registered for location covers both
        // location permissions.
        permissionDescriptionMap[permissionNameRes] = descriptionRes
    }

    /** The groups of these permissions, each once, in the order first met; unknown ones are left out. */
    fun getPermissionNameResList(permissions: List<String>): List<Int> {
        // Example: [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CAMERA] gives one entry,
        // common_permission_location; CAMERA has no entry and is dropped.
        return permissions.mapNotNull { permissionNameMap[it] }.distinct()
    }

    /** The group names joined with common_permission_comma, or common_permission_unknown if none is known. */
    fun getPermissionNames(context: Context, permissions: List<String>): String {
        val names = getPermissionNameResList(permissions).map { context.getString(it) }
        // Empty covers an empty list as well as a list that holds only unknown permissions.
        if (names.isEmpty()) {
            return context.getString(R.string.common_permission_unknown)
        }
        // Example: BLUETOOTH_SCAN and POST_NOTIFICATIONS give the nearby-devices name, then the
        // comma string, then the notifications name.
        return names.joinToString(context.getString(R.string.common_permission_comma))
    }

    /**
     * One line "group: reason" (joined with common_permission_colon) for each group of these
     * permissions that has a registered reason; "" when none has.
     */
    fun getPermissionDescription(context: Context, permissions: List<String>): String {
        // Groups without a reason are skipped rather than shown empty. Lines are joined with a
        // newline and none follows the last, and PermissionDescription appends the result under
        // its title.
        return getPermissionNameResList(permissions).mapNotNull { nameRes ->
            permissionDescriptionMap[nameRes]?.let { descriptionRes ->
                context.getString(nameRes) + context.getString(R.string.common_permission_colon) + context.getString(descriptionRes)
            }
        }.joinToString("\n")
    }
}
