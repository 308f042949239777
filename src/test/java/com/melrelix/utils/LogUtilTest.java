/*
 * Checks LogUtil's levels and its isLog switch by reading what Robolectric's ShadowLog captured,
 * keeping only entries under the tags this test expects. Turning isLog off silences e but not
 * critical. Because isLog is a static shared with every other test, the After method turns it back
 * on.
 */
package com.melrelix.utils;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @After
    public void enable() {
        LogUtil.isLog = true;
    }

    @Test
    public void warnLogsAtInfoAndOnlyCriticalPassesTheSwitch() {
        LogUtil.w("warned");
        LogUtil.e(this, "tagged by class");
        LogUtil.isLog = false;
        LogUtil.e("tag", "silenced");
        LogUtil.critical("tag", "critical");

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Base_SDK is the tag w writes under when none is given, at INFO level, and e(this,
            // ...) tags by the caller's simple class name.
            if (List.of("tag", "Base_SDK", "LogUtilTest").contains(item.tag)) {
                logged.add(item.type + " " + item.tag + " " + item.msg);
            }
        }
        assertEquals(List.of(Log.INFO + " Base_SDK warned", Log.ERROR + " LogUtilTest tagged by class",
                Log.ERROR + " tag critical"), logged);
    }
}
