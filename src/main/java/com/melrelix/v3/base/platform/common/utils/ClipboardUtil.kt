/*
 * Holds one static helper that replaces the system clipboard's primary clip with a given string.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {

    /**
     * Puts text on the system clipboard as plain text.
     */
    @JvmStatic
    fun copyTextToClipboard(context: Context, text: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "text" is only the clip's label; the string itself is the clip's content.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
