/*
 * Starts the app as its manifest does and checks the device list. Two sensors advertise with RSSI
 * -71 and -48. After launch, permission grant and 1500 ms of running, the screen shows the title
 * and then the -48 sensor above the -71 one.
 */
package com.melrelix.semi.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrelix.semi.busi.app.AppApplication;
import com.melrelix.semi.busi.view.MainActivity;
import com.melrelix.semi.sdk.stub.SemiSensorStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsFromItsManifestAndListsTheSensorsStrongestFirst() {
        // Confirms Robolectric built the manifest's Application class rather than a default one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        AppStart.phoneWithBluetoothOn();
        new SemiSensorStandIn("C3:00:00:00:00:01", -71, "v7.1.2.A").advertise();
        new SemiSensorStandIn("C3:00:00:00:00:02", -48, "v7.1.3.A").advertise();

        MainActivity activity = AppStart.launch();
        AppStart.grantRequestedPermissions(activity);
        AppStart.runFor(activity, 1500);

        assertEquals(Arrays.asList("Device list",
                "MAC: C3:00:00:00:00:02  RSSI: -48",
                "MAC: C3:00:00:00:00:01  RSSI: -71"), AppStart.screen(activity));
    }
}
