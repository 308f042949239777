/*
 * Subclasses override only the hooks they need, and each hook does nothing by default. The
 * application lives in mApplication, so getMApplication throws IllegalStateException when called
 * before setMApplication, for example from a subclass constructor or initializer.
 */
package com.melrelix.v3.base.common.base

import android.app.Application
import android.content.res.Configuration

/**
 * One module's start-up work. The application creates it through its no-argument constructor,
 * hands it the Application, then forwards its own lifecycle calls to the hooks below.
 */
abstract class BaseAppInit {

    private var mApplication: Application? = null

    fun setMApplication(application: Application) {
        mApplication = application
    }

    /**
     * The Application this init was registered with; it is set before onCreate runs.
     */
    fun getMApplication(): Application {
        return mApplication ?: throw IllegalStateException("${javaClass.name} is not registered with an application")
    }

    open fun onCreate() {
    }

    open fun onTerminate() {
    }

    open fun onLowMemory() {
    }

    open fun configurationChanged(configuration: Configuration) {
    }
}
