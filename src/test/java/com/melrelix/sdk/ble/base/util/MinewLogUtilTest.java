/*
 * Checks the debug switch. While it is on, plain calls log under the given tag, or under a default
 * tag when only a message is passed. Once it is off, plain calls are dropped but the "Show"
 * variant still logs. Only entries under the two tags are compared, so lines from other sources
 * don't count.
 */
package com.melrelix.sdk.ble.base.util;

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
public class MinewLogUtilTest {

    /**
     * The switch is set through a static call and would stay off for later tests, so it is turned
     * back on after each one.
     */
    @After
    public void enable() {
        MinewLogUtil.setDebugEnabled(true);
    }

    @Test
    public void debugSwitchSilencesThePlainCallsButNotTheShowOnes() {
        MinewLogUtil.d("tag", "plain");
        MinewLogUtil.e("default tag");
        MinewLogUtil.setDebugEnabled(false);
        MinewLogUtil.w("tag", "silenced");
        MinewLogUtil.iShow("tag", "shown");

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (List.of("tag", "MinewBleSDKLog").contains(item.tag)) {
                logged.add(item.type + " " + item.tag + " " + item.msg);
            }
        }
        assertEquals(List.of(Log.DEBUG + " tag plain", Log.ERROR + " MinewBleSDKLog default tag", Log.INFO + " tag shown"), logged);
    }
}
