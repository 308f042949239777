/*
 * lastClickTime belongs to one proxy, so one proxy shared by several views throttles them
 * together.
 */
package com.melrelix.v3.base.common.util

import android.os.SystemClock
import android.view.View

/**
 * Stands between a view and its click action: a click is passed on only when at least
 * INTERVAL_MS has gone by since the last one passed on, so a double tap runs the action once
 * (one dialog, one connect, one export).
 */
class ClickProxy(private val origin: View.OnClickListener) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // 0 means nothing has passed yet. With INTERVAL_MS 500, a click at 1000 passes, one at
        // 1300 is dropped and one at 1500 passes, because dropped clicks do not move
        // lastClickTime.
        if (lastClickTime != 0L && now - lastClickTime < INTERVAL_MS) {
            return
        }
        lastClickTime = now
        origin.onClick(v)
    }

    companion object {
        const val INTERVAL_MS = 500L
    }
}
