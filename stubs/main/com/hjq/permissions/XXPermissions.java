// Stand-in for XXPermissions (not served here): checks and requests runtime permissions through the
// standard Activity/Fragment permission API, with the builder calls the app makes.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class XXPermissions {

    private static final int REQUEST_CODE = 0x5850; // "XP"
    private static final String FRAGMENT_TAG = "com.hjq.permissions.request";

    /** Runtime permissions newer than some Android versions; below that version they need no grant. */
    private static final Map<String, Integer> ADDED_IN_SDK = new HashMap<>();

    static {
        ADDED_IN_SDK.put("android.permission.BLUETOOTH_SCAN", 31);
        ADDED_IN_SDK.put("android.permission.BLUETOOTH_CONNECT", 31);
        ADDED_IN_SDK.put("android.permission.BLUETOOTH_ADVERTISE", 31);
        ADDED_IN_SDK.put("android.permission.POST_NOTIFICATIONS", 33);
        ADDED_IN_SDK.put("android.permission.READ_MEDIA_AUDIO", 33);
        ADDED_IN_SDK.put("android.permission.READ_MEDIA_IMAGES", 33);
        ADDED_IN_SDK.put("android.permission.READ_MEDIA_VIDEO", 33);
        ADDED_IN_SDK.put("android.permission.READ_MEDIA_VISUAL_USER_SELECTED", 34);
    }

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor;
    private OnPermissionDescription description;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        return permission(Arrays.asList(permissions));
    }

    public XXPermissions permission(List<String> permissions) {
        for (String permission : permissions) {
            if (permission != null && !this.permissions.contains(permission)) {
                this.permissions.add(permission);
            }
        }
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        this.description = description;
        return this;
    }

    /**
     * Calls onGranted(all, true) at once when everything is granted. Otherwise asks the system for
     * the missing permissions, then reports the granted ones through onGranted and the denied ones
     * through the interceptor's deniedPermissionRequest.
     */
    @SuppressWarnings("deprecation")
    public void request(OnPermissionCallback callback) {
        // Only an empty list is checked; XXPermissions in debug builds also throws when a
        // permission is not declared in the manifest.
        if (permissions.isEmpty()) {
            throw new IllegalArgumentException("No permission to request");
        }
        List<String> all = new ArrayList<>(permissions);
        List<String> missing = new ArrayList<>();
        for (String permission : all) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(all, true);
            return;
        }
        Request request = new Request(activity, all, missing,
                interceptor != null ? interceptor : new OnPermissionInterceptor() { },
                description, callback);
        if (description != null) {
            description.onRequestPermissionStart(activity, missing);
        }
        // Every permission, special ones included, goes through the runtime request here;
        // XXPermissions opens the matching system settings page for special permissions such as
        // MANAGE_EXTERNAL_STORAGE or SYSTEM_ALERT_WINDOW.
        if (activity instanceof FragmentActivity) {
            SupportRequestFragment fragment = new SupportRequestFragment();
            fragment.request = request;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        } else {
            PlatformRequestFragment fragment = new PlatformRequestFragment();
            fragment.request = request;
            android.app.FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
    }

    public static boolean isGrantedPermissions(Context context, String... permissions) {
        return isGrantedPermissions(context, Arrays.asList(permissions));
    }

    public static boolean isGrantedPermissions(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        Integer addedIn = ADDED_IN_SDK.get(permission);
        // Below the listed SDK this stub simply reports the permission as granted; XXPermissions
        // instead checks the older permission it replaces, such as storage reading for the media
        // permissions.
        if (addedIn != null && Build.VERSION.SDK_INT < addedIn) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One pending request: what was asked and whom to tell. */
    private static final class Request {
        final Activity activity;
        final List<String> all;
        final List<String> missing;
        final OnPermissionInterceptor interceptor;
        final OnPermissionDescription description;
        final OnPermissionCallback callback;

        Request(Activity activity, List<String> all, List<String> missing, OnPermissionInterceptor interceptor,
                OnPermissionDescription description, OnPermissionCallback callback) {
            this.activity = activity;
            this.all = all;
            this.missing = missing;
            this.interceptor = interceptor;
            this.description = description;
            this.callback = callback;
        }

        String[] missingArray() {
            return missing.toArray(new String[0]);
        }

        /** Sorts the answer into granted and denied, then calls the description, callback and interceptor. */
        void finish(String[] answered, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : all) {
                boolean ok = isGranted(activity, permission);
                if (!ok && answered != null && results != null) {
                    for (int i = 0; i < answered.length && i < results.length; i++) {
                        if (permission.equals(answered[i]) && results[i] == PackageManager.PERMISSION_GRANTED) {
                            ok = true;
                        }
                    }
                }
                (ok ? granted : denied).add(permission);
            }
            if (description != null) {
                description.onRequestPermissionEnd(activity, missing);
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean doNotAskAgain = false;
                for (String permission : denied) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        doNotAskAgain = true;
                    }
                }
                interceptor.deniedPermissionRequest(activity, all, denied, doNotAskAgain, callback);
            }
        }
    }

    /** Headless fragment for FragmentActivity hosts; removes itself when the answer arrives. */
    public static final class SupportRequestFragment extends androidx.fragment.app.Fragment {
        Request request;

        @Override
        @SuppressWarnings("deprecation")
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) { // recreated by the system after the request was lost
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(request.missingArray(), REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            Request done = request;
            request = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.finish(permissions, grantResults);
        }
    }

    /** Headless framework fragment for plain Activity hosts; removes itself when the answer arrives. */
    @SuppressWarnings("deprecation")
    public static final class PlatformRequestFragment extends android.app.Fragment {
        Request request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(request.missingArray(), REQUEST_CODE);
            } else { // no runtime permissions: the install-time state is the answer
                Request done = request;
                request = null;
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                done.finish(null, null);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            Request done = request;
            request = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.finish(permissions, grantResults);
        }
    }
}
