/*
 * Gathers the app's logs, packs the files in the cache's feedback folder into cache/feedback.zip,
 * and adds a content Uri for that zip to the caller's list. run is a suspend function: log
 * collection runs on Dispatchers.IO, while the folder listing and zipping run on the caller's
 * dispatcher. Every exception is caught and printed rather than thrown, so a caller can only tell
 * success by whether uris grew.
 */
package app.diagnostics

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * uris belongs to the caller and is changed in place; one run adds at most one Uri.
 */
class FeedbackLogZipTask(
    private val context: Context,
    private val uris: ArrayList<Uri>
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            // Runs to completion before the folder is created or listed below.
            AppLog.collectLogs(context)
        }
        val dir = context.applicationContext.cacheDir.absolutePath + "/feedback"
        val directory = File(dir)
        if (!directory.exists()) {
            try {
                directory.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val sourceDir = File(directory.absolutePath)
        val desDir = context.applicationContext.cacheDir.absolutePath + "/feedback.zip"
        val d = File(desDir)
        val desFile = File(d.absolutePath)
        try {
            // If the folder has no files, the thrown exception skips the Uri step, so nothing is
            // added to uris.
            ZipOutputStream(BufferedOutputStream(FileOutputStream(desFile))).use { zipOutputStream ->
                val files = sourceDir.listFiles()
                if (files.isNullOrEmpty()) {
                    throw Exception("sourceDir is empty")
                }
                for (file in files) {
                    // Files of zero or one byte get no entry, e.g. a 1-byte file fails length() >
                    // 1. Entries use the bare file name, so the archive is flat.
                    if (file.length() > 1L) {
                        BufferedInputStream(FileInputStream(file)).use { inputStream ->
                            zipOutputStream.putNextEntry(ZipEntry(file.name))
                            inputStream.copyTo(zipOutputStream)
                        }
                    }
                }
                var zipUri: Uri? = null
                if (desFile.exists()) {
                    val packageName: String = context.applicationContext.packageName
                    try {
                        // The authority is the package name plus ".fb.provider"; if no matching
                        // FileProvider covers this cache path, getUriForFile throws and zipUri
                        // stays null.
                        zipUri = FileProvider.getUriForFile(
                            context,
                            packageName + ".fb.provider",
                            desFile
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (zipUri != null) {
                    uris.add(zipUri)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
