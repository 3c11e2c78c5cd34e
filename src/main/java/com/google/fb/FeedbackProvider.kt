package com.google.fb

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.InputStream

/** Copies picked pictures into the feedback cache folder (cacheDir/feedback). */
object FeedbackProvider {

    /** Writes [input] to a new cacheDir/feedback file ending in [suffix]; null when nothing was read. */
    @JvmStatic
    fun copyStreamToFile(context: Context, input: InputStream?, suffix: String): File? {
        if (input == null) return null
        val dir = File(context.applicationContext.cacheDir.absolutePath + "/feedback")
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, "IMG_" + System.currentTimeMillis() + suffix)
        file.outputStream().use { input.copyTo(it) }
        return if (file.length() > 0) file else null
    }

    /** The file path behind a file: or media content: uri, or null. */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0) return cursor.getString(index)
            }
        }
        return null
    }
}
