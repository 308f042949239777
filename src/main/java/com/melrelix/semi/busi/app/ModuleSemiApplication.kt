/*
 * Module init hook that, on create, initializes DRouter, MMKV and DialogX with the host
 * application and then publishes itself through the companion. Its terminate, low-memory and
 * configuration callbacks do nothing.
 */
package com.melrelix.semi.busi.app

import android.content.res.Configuration
import com.didi.drouter.api.DRouter
import com.kongzue.dialogx.DialogX
import com.melrelix.v3.base.common.base.BaseAppInit
import com.tencent.mmkv.MMKV

class ModuleSemiApplication : BaseAppInit() {
    private val TAG = "SEMI"

    companion object {
        lateinit var instance: ModuleSemiApplication
        var mtb18TemperatureUnit = 0
        val application: ModuleSemiApplication
            get() = instance
    }

    override fun onCreate() {
        initDRouter()
        sdkInit()
        // Assigned last, so reading instance or application before onCreate finishes throws,
        // because instance is lateinit.
        instance = this
    }

    private fun initDRouter() {
        DRouter.init(getMApplication())
    }

    fun sdkInit() {
        MMKV.initialize(getMApplication())
        DialogX.init(getMApplication())
    }

    override fun onTerminate() {
    }

    override fun onLowMemory() {
    }

    override fun configurationChanged(configuration: Configuration) {
    }
}
