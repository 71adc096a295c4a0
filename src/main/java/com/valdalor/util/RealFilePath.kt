/*
 * Accepts a null Uri in front of FilePickUtils.getSmartFilePath, including its cache copy when a
 * content Uri has no readable path.
 */
package com.valdalor.util

import android.content.Context
import android.net.Uri

/**
 * The file path of a picked image's Uri, found as FilePickUtils finds it; null without a Uri.
 */
object RealFilePath {

    fun getPath(context: Context, uri: Uri?): String? =
            if (uri == null) null else FilePickUtils.getSmartFilePath(context, uri)
}
