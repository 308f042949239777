/*
 * Converts dp to pixels for a context's density.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context

object DensityUtil {

    /**
     * dp to whole pixels for this context's screen density, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
