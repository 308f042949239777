/*
 * load fills DRouter's route map through put, with one activity entry per route path.
 */
package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;
import com.melrelix.v3.base.platform.common.config.RouterPaths;

import java.util.Map;

/**
 * The app's route table, which DRouter loads at init (the DRouter Gradle plugin would generate it from
 * route annotations; this Maven build has no such plugin). Keys are DRouter's standard router keys.
 */
public class RouterLoader extends MetaLoader {

    @Override
    public void load(Map data) {
        // The activity is named as a string, so renaming or moving that class breaks this route
        // without a compile error.
        put(data, RouterPaths.SEMI_DEVICE_DETAIL_ACTIVITY, "com.melrelix.semi.busi.view.DeviceDetailActivity");
    }

    @SuppressWarnings("unchecked")
    private static void put(Map data, String path, String activityClassName) {
        // The key is the fixed prefix plus the path, so registering the same path twice keeps only
        // the later entry.
        data.put("@@$$" + path, RouterMeta.build(RouterMeta.ACTIVITY)
                .assembleRouter("", "", path, activityClassName, null, null, null, 0, 0, false));
    }
}
