package app.imageutil

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import app.options.ImageOptions
import app.sizing.DimensionSpec
import app.sizing.ScaleType
import app.viewtarget.ViewTargetHolder
import gps.speedometer.gpsspeedometer.odometer.R
import java.io.Closeable

/**
 * Drawing code maps this config to ARGB_8888, because a Canvas cannot draw into it.
 */
@JvmField val hardwareConfig: Bitmap.Config = Bitmap.Config.HARDWARE

@JvmField val defaultOptions = ImageOptions.Builder().build()

/** Get or create the [ViewTargetHolder] for this [View]. */
internal val View.viewTarget: ViewTargetHolder
    get() {
        val tag = getTag(R.id.coil_view_target)
        val existing = tag as? ViewTargetHolder
        return existing ?: synchronized(this) {
            // Re-read under the lock so two threads cannot both create and register a holder for
            // the same view.
            val tag2 = getTag(R.id.coil_view_target)
            val existing2 = tag2 as? ViewTargetHolder
            if (existing2 != null) return@synchronized existing2

            val newHolder = ViewTargetHolder(this)
            addOnAttachStateChangeListener(newHolder)
            setTag(R.id.coil_view_target, newHolder)
            newHolder
        }
    }

internal fun resolveDimension(
    dimension: DimensionSpec,
    scale: ScaleType
): Int = when (dimension) {
    is DimensionSpec.PixelDimension -> dimension.px
    else -> when (scale) {
        // A non-pixel dimension resolves to a sentinel: MIN_VALUE for FILL, MAX_VALUE for FIT.
        ScaleType.FILL -> Int.MIN_VALUE
        ScaleType.FIT -> Int.MAX_VALUE
    }
}

/** Shortcut for calling 'Closeable.close()' while ignoring any thrown exceptions. */
internal fun Closeable.closeQuietly() {
    // RuntimeExceptions are rethrown; only checked exceptions are ignored.
    try {
        close()
    } catch (ignored: RuntimeException) {
        throw ignored
    } catch (ignored: Exception) {
    }
}

/** Return the MIME type for the file extension in [url] or null if [url] is null or blank. */
internal fun MimeTypeMap.getMimeTypeFromUrl(url: String?): String? {
    if (url.isNullOrBlank()) return null
    // The fragment is stripped first because it may contain '?'. For example,
    // "dir/photo.png?w=1#top" gives "png". "a.b/c" gives "", which is passed on as the extension.
    val extension = url
        .substringBeforeLast('#') // Strip the fragment.
        .substringBeforeLast('?') // Strip the query.
        .substringAfterLast('/') // Get the last path segment.
        .substringAfterLast('.', missingDelimiterValue = "") // Get the file extension.
    return getMimeTypeFromExtension(extension)
}

/** Return true if this [Uri] is a file URI that points into the app's assets. */
internal val Uri.isAssetUri: Boolean
    get() = scheme == ContentResolver.SCHEME_FILE &&
            pathSegments.firstOrNull() == "android_asset"
