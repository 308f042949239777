/*
 * Reports whether the app's resource configuration prefers Chinese.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context

object LanguageUtil {

    /**
     * True when the context's current locale is Chinese (any region or script).
     */
    @JvmStatic
    fun isChineseEnvironment(context: Context): Boolean {
        val locales = context.resources.configuration.locales
        // Only the first, preferred locale counts; en-US listed before zh-CN gives false.
        return !locales.isEmpty && locales[0].language == "zh"
    }
}
