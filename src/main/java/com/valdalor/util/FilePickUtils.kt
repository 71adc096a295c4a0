/*
 * getSmartFilePath tries three routes in turn: a file Uri's own path, the _data path a content
 * provider reports, then a copy into the cache dir. A failed query only moves on to the copy. A
 * failed copy gives null.
 */
package com.valdalor.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns

import java.io.File

/**
 * Turns a picked file's Uri into a path that java.io.File can open.
 */
object FilePickUtils {

    /**
     * A file Uri gives its path. A content Uri gives the provider's _data path when that file can
     * be read; otherwise the content is copied into the cache dir under its display name and the
     * copy's path is returned. Null when the Uri cannot be read.
     */
    fun getSmartFilePath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        var name: String? = null
        try {
            // use closes the cursor, and the return inside it leaves getSmartFilePath itself.
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    // A _data path that cannot be read falls through to the copy below.
                    if (dataIndex >= 0 && !cursor.isNull(dataIndex) && File(cursor.getString(dataIndex)).canRead())
                        return cursor.getString(dataIndex)
                    val displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (displayNameIndex >= 0) name = cursor.getString(displayNameIndex)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // .name drops any folders, so "a/b.png" becomes "b.png" directly in cacheDir; a file of
        // that name there is overwritten.
        val file = File(context.cacheDir, File(name ?: uri.lastPathSegment ?: "file").name)
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            // Both streams are closed even when copyTo throws.
            input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
            file.path
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
