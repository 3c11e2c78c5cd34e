/*
 * Renders a Drawable into a Bitmap sized for a target `Size` and `ScaleType`, and reuses the
 * drawable's own bitmap when it already fits. A null or HARDWARE config is replaced by ARGB_8888,
 * because a software Canvas cannot draw into a hardware bitmap. Target dimensions come from
 * `resolveDimension`, and `SizeCalculator.computeSizeMultiplier` turns them into one scale factor
 * that is applied to both sides.
 */
package app.imageutil

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.decode.SizeCalculator
import app.sizing.ScaleType
import app.sizing.Size
import kotlin.math.roundToInt

public object DrawableConverter {
    /** Converts this [Drawable] into a [Bitmap]. */
    internal fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        size: Size,
        scale: ScaleType,
        allowInexactSize: Boolean
    ): Bitmap {
        // Fast path: if the input is a bitmap with the exact dimensions/config,
        // return it.
        if (drawable is BitmapDrawable) {
            val safeConfig = if (config == null || config == Bitmap.Config.HARDWARE) {
                Bitmap.Config.ARGB_8888
            } else {
                config
            }
            val bitmap = drawable.bitmap
            if (bitmap.config == safeConfig) {
                // With inexact sizes allowed, a bitmap whose config matches is returned whatever
                // its dimensions.
                if (allowInexactSize) {
                    return bitmap
                } else {
                    val multiplier = SizeCalculator.computeSizeMultiplier(
                        bitmap.width,
                        bitmap.height,
                        when (size) {
                            // For ORIGINAL, the target is the bitmap's own size, so the multiplier
                            // compares the bitmap with itself.
                            Size.ORIGINAL -> bitmap.width
                            else -> resolveDimension(size.width, scale)
                        },
                        when (size) {
                            Size.ORIGINAL -> bitmap.height
                            else -> resolveDimension(size.height, scale)
                        },
                        scale
                    )
                    // Only an exact factor of 1.0 reuses the bitmap. Any other scale falls through
                    // and renders a new one.
                    if (multiplier == 1.0) {
                        return bitmap
                    }
                }
            }
        }
        // Measurement, resizing and drawing all act on the drawable returned by `mutate()`.
        val currentDrawable = drawable.mutate()
        val maxBitmapSize = hardwareConfig
        val currentDrawableWidth =
            (currentDrawable as? BitmapDrawable)?.bitmap?.width ?: currentDrawable.intrinsicWidth
        // Drawables with no intrinsic size report -1, and any value of 0 or below falls back to
        // 512 pixels.
        val widthPx = if (currentDrawableWidth > 0) currentDrawableWidth else 512
        val currentDrawableHeight =
            (currentDrawable as? BitmapDrawable)?.bitmap?.height ?: currentDrawable.intrinsicHeight
        val heightPx = if (currentDrawableHeight > 0) currentDrawableHeight else 512
        // Calculate a multiplier to scale the drawable's dimensions.
        val multiplier = SizeCalculator.computeSizeMultiplier(
            widthPx,
            heightPx,
            when (size) {
                Size.ORIGINAL -> widthPx
                else -> resolveDimension(size.width, scale)
            },
            when (size) {
                Size.ORIGINAL -> heightPx
                else -> resolveDimension(size.height, scale)
            },
            scale
        )
        // Create a bitmap with the correct dimensions/config.
        val widthScaled = (multiplier * widthPx).roundToInt()
        // For example, a 200×100 drawable with multiplier 0.5 becomes 100×50, and each side is
        // rounded to the nearest pixel.
        val heightScaled = (multiplier * heightPx).roundToInt()
        val bitmapConfig = if (config == null || config == Bitmap.Config.HARDWARE) {
            Bitmap.Config.ARGB_8888
        } else {
            config
        }
        val bitmap = Bitmap.createBitmap(widthScaled, heightScaled, bitmapConfig)
        // Render the drawable onto the bitmap.
        currentDrawable.run {
            // The bounds are saved and restored after drawing, so the caller's drawable keeps its
            // layout position.
            val oldLeft = bounds.left
            val oldTop = bounds.top
            val oldRight = bounds.right
            val oldBottom = bounds.bottom

            setBounds(0, 0, widthScaled, heightScaled)
            // The drawable is stretched to fill the new bitmap by drawing through a Canvas backed
            // by it.
            draw(Canvas(bitmap))

            setBounds(oldLeft, oldTop, oldRight, oldBottom)
        }
        return bitmap
    }
}
