/*
 * getFileAbsolutePath branches on the Uri scheme. For content URIs it asks getDisplayName for a
 * file name and then streams the data into cacheDir. getDisplayName only queries the provider.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtil {

    /**
     * A path that can be opened as a File for what uri points to. A file:// uri gives its own
     * path. A content:// uri (such as one from ACTION_OPEN_DOCUMENT) has no path of its own, so
     * its content is copied under cacheDir with its display name and that copy's path is given.
     * Null when the uri cannot be read.
     */
    @JvmStatic
    fun getFileAbsolutePath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        // Any other scheme, including a null one, gives null without touching the resolver.
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) {
            return null
        }
        // File(...).name keeps only the last path segment, so a display name of "a/b.pdf" is
        // stored as cacheDir/b.pdf; an earlier copy with the same name is overwritten.
        val name = File(getDisplayName(context, uri) ?: "file_${System.currentTimeMillis()}").name
        val target = File(context.cacheDir, name)
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { FileOutputStream(target).use { output -> it.copyTo(output) } }
            target.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun getDisplayName(context: Context, uri: Uri): String? {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // getColumnIndex gives -1 when the provider omits the column, and an empty cursor
            // fails moveToFirst; both fall through to null, as does a blank name.
            if (index >= 0 && cursor.moveToFirst()) {
                return cursor.getString(index)?.takeIf { it.isNotBlank() }
            }
        }
        return null
    }
}
