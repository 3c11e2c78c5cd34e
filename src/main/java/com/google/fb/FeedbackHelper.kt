package com.google.fb

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import java.io.File

/**
 * The feedback screen's two picture launchers, registered by FeedbackActivity and cleared when it
 * is destroyed: [imagePicker] takes a photo into [file], [cameraPicker] picks one from the gallery.
 */
object FeedbackHelper {
    @JvmField var imagePicker: ActivityResultLauncher<Uri>? = null
    @JvmField var cameraPicker: ActivityResultLauncher<String>? = null

    /** The photo file the camera writes into, set before the camera is started. */
    @JvmField var file: File? = null

    /** Opens the gallery for one image. */
    @JvmStatic
    fun pickImage() {
        cameraPicker?.launch("image/*")
    }

    /**
     * Creates cacheDir/feedback/IMG_*.jpg and starts the camera on it through the app's
     * "<package>.fb.provider" FileProvider.
     */
    @JvmStatic
    fun takePhoto(context: Context) {
        val authority = context.applicationContext.packageName + ".fb.provider"
        val tempDir = File(context.applicationContext.cacheDir.absolutePath + "/feedback")
        if (!tempDir.exists()) {
            try {
                tempDir.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val photo = File.createTempFile("IMG_", ".jpg", tempDir)
        // Stored before the launcher starts, so the result callback finds the file.
        file = photo
        imagePicker?.launch(FileProvider.getUriForFile(context, authority, photo))
    }
}
