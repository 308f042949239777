/*
 * Host application whose init step registers ModuleSemiApplication with the base platform.
 */
package com.melrelix.semi.busi.app

import com.melrelix.v3.base.platform.common.base.BaseV3PlatformApplication

class AppApplication : BaseV3PlatformApplication() {
    override fun appInit() {
        registerApplicationInit(ModuleSemiApplication::class.java)
    }
}
