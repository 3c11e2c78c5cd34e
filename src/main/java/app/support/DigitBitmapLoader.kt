package app.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Decodes and caches the digit bitmaps. The themed variant is tinted with the accent colour picked
 * in the settings; the plain one keeps the art's own colour.
 */
object DigitBitmapLoader {
    val bitmapCache: MutableMap<String, Bitmap?> = HashMap()

    fun load(context: Context, resId: Int, useTheme: Boolean): Bitmap? {
        val color = if (useTheme) ContextCompat.getColor(context, ThemeColors.accentColorRes()) else 0
        val key = "$resId-$useTheme-$color"
        synchronized(bitmapCache) {
            bitmapCache[key]?.let { return it }
        }
        val drawable = ContextCompat.getDrawable(context, resId)?.mutate() ?: return null
        if (useTheme) {
            drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        val bitmap = loadBitmap(drawable)
        synchronized(bitmapCache) {
            bitmapCache[key] = bitmap
        }
        return bitmap
    }

    /** Draws the drawable at its intrinsic size into a new bitmap. */
    fun loadBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        if (drawable is BitmapDrawable && drawable.colorFilter == null) return drawable.bitmap
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }
}
