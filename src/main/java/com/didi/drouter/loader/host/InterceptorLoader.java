/*
 * load adds no entries to the map DRouter hands in, so the interceptor table stays empty.
 */
package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;

import java.util.Map;

/** Part of the app's DRouter table (see RouterLoader): the app declares no Interceptors. */
public class InterceptorLoader extends MetaLoader {

    @Override
    public void load(Map data) {
    }
}
