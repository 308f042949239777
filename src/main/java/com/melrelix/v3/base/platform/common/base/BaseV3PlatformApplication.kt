/*
 * Inits live in applicationInits and are created by reflection. onCreate runs appInit first, so
 * the list is complete before any init's onCreate. The other callbacks forward to the same list
 * after the platform's own handling.
 */
package com.melrelix.v3.base.platform.common.base

import android.app.Application
import android.content.res.Configuration
import com.melrelix.v3.base.common.base.BaseAppInit

/**
 * The app's Application: a subclass registers its modules' inits in appInit(), and each of them
 * then gets onCreate, onTerminate, onLowMemory and configuration changes, in registration order.
 */
abstract class BaseV3PlatformApplication : Application() {

    private val applicationInits = mutableListOf<BaseAppInit>()

    /**
     * Called from onCreate, before the registered inits' onCreate; register them here.
     */
    abstract fun appInit()

    /**
     * Creates the init through its no-argument constructor and hands it this Application.
     */
    fun registerApplicationInit(clazz: Class<out BaseAppInit>) {
        // Needs a no-argument constructor that can be called from here; otherwise the reflective
        // exception escapes, and thrown from appInit it ends the app's start.
        val applicationInit = clazz.getDeclaredConstructor().newInstance()
        applicationInit.setMApplication(this)
        // The same class registered twice gives two instances, and both are called. An init
        // registered after onCreate never gets its onCreate.
        applicationInits.add(applicationInit)
    }

    override fun onCreate() {
        super.onCreate()
        appInit()
        applicationInits.forEach { it.onCreate() }
    }

    override fun onTerminate() {
        super.onTerminate()
        applicationInits.forEach { it.onTerminate() }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        applicationInits.forEach { it.onLowMemory() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applicationInits.forEach { it.configurationChanged(newConfig) }
    }
}
