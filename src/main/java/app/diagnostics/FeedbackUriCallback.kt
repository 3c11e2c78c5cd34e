/*
 * Takes the Uri from an activity result and, where it can, turns it into a local File that is
 * passed to the dispatcher. The MIME type comes from the ContentResolver, or failing that from the
 * Uri's file extension. Video Uris are never turned into a path. For other Uris with an authority,
 * FeedbackProvider copies the stream into a file with a .gif suffix for GIFs and .jpg otherwise.
 * If that yields no path, FeedbackProvider.getPathFromUri is tried. The dispatcher runs only when
 * some path was found, so a null Uri or a video does nothing.
 */
package app.diagnostics

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultCallback
import app.callbacks.ActionDispatcher
import com.google.fb.FeedbackProvider
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import java.io.File
import java.io.InputStream

class FeedbackUriCallback(
    private val activity: FeedbackActivity,
    private val callback: ActionDispatcher
) :
    ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        val uri = result
        var path: String? = null
        if (uri != null) {
            var videoFile = false
            var mimeType = activity.contentResolver.getType(uri)
            if (mimeType != null) {
                videoFile = mimeType.startsWith("video/")
            } else {
                // The extension is read from the Uri text, e.g. ".../clip.mp4" gives "mp4", which
                // maps to a video type; a Uri without an extension maps to no type and counts as
                // not video.
                var extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                if (extension != null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                    videoFile = mimeType?.startsWith("video/") == true
                }
            }
            if (!videoFile) {
                if (uri.authority != null) {
                    var `is`: InputStream? = null
                    try {
                        val type = activity.contentResolver.getType(uri)
                        // Any type other than image/gif, including null or image/png, gets the
                        // .jpg suffix.
                        var suffix = ".jpg"
                        if (type == "image/gif") {
                            suffix = ".gif"
                        }
                        `is` = activity.contentResolver.openInputStream(uri)
                        val file = FeedbackProvider.copyStreamToFile(activity, `is`, suffix)
                        if (file != null) {
                            path = file.path
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        if (`is` != null) {
                            try {
                                `is`.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // Also reached when the copy threw or the Uri had no authority; errors from this
                // fallback are swallowed, leaving path null.
                if (path.isNullOrEmpty()) {
                    try {
                        path = FeedbackProvider.getPathFromUri(activity, uri)
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
        if (path != null) {
            callback.invoke(File(path))
        }
    }
}
