/*
 * The start run (README): starts the app in Robolectric as Android does — the Application from the manifest,
 * then the launcher activity — with two BLE sensor stand-ins nearby, answers the permission request as a user
 * who grants it, and prints what the device list shows. Run with: mvn -q test -Dtest=AppStart
 */
package com.melrelix.semi.busi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrelix.semi.busi.view.MainActivity;
import com.melrelix.semi.sdk.stub.SemiSensorStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        phoneWithBluetoothOn();
        new SemiSensorStandIn("C3:00:00:00:00:01", -71, "v7.1.2.A").advertise();
        new SemiSensorStandIn("C3:00:00:00:00:02", -48, "v7.1.3.A").advertise();
        MainActivity activity = launch();
        grantRequestedPermissions(activity);
        runFor(activity, 1500);
        System.out.println(String.join("\n", screen(activity)));
    }

    /** The phone: BLE hardware, Bluetooth switched on. */
    public static void phoneWithBluetoothOn() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The launcher activity of the manifest, created, started and resumed. */
    public static MainActivity launch() {
        return launchController().get();
    }

    /** As launch(), keeping the controller that moves the list through its lifecycle later. */
    public static ActivityController<MainActivity> launchController() {
        Context context = RuntimeEnvironment.getApplication();
        startProviders(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        return controller.setup();
    }

    /** The manifest's content providers, which Android starts with the app and Robolectric 4.18 leaves out. */
    private static void startProviders(Context context) {
        try {
            for (ProviderInfo provider : context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // These providers are created after Robolectric has already created the
                // Application, whereas Android creates a manifest's providers before
                // Application.onCreate runs.
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers the pending runtime-permission request as a user who taps "Allow" for each permission. */
    public static void grantRequestedPermissions(Activity activity) {
        answerRequestedPermissions(activity, null);
    }

    /**
     * Answers the pending runtime-permission request as the system's permission screen does, by its result to
     * the activity (so the activity may ask again later): those in allowed granted (all when null), the rest denied.
     */
    public static void answerRequestedPermissions(Activity activity, Collection<String> allowed) {
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        ShadowActivity.IntentForResult screen = shadowOf(activity).peekNextStartedActivityForResult();
        if (request == null || screen == null
                || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(screen.intent.getAction())) {
            return;
        }
        shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.requestedPermissions;
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            boolean allow = allowed == null || allowed.contains(names[i]);
            if (allow) {
                shadowOf(activity.getApplication()).grantPermissions(names[i]);
            }
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app run for the given time: the main looper, and the work it hands to background threads. */
    public static void runFor(Activity activity, long millis) {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            SemiSensorStandIn.awaitScanThread();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The toolbar title, then one line per row of the list: MAC and RSSI. */
    public static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add(((TextView) activity.findViewById(com.melrelix.v3.base.common.R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView mac = list.getChildAt(i).findViewById(R.id.device_mac_tv);
            TextView rssi = list.getChildAt(i).findViewById(R.id.device_rssi_tv);
            if (mac != null) {
                lines.add(mac.getText() + "  RSSI: " + rssi.getText());
            }
        }
        return lines;
    }
}
