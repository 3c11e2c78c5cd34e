package app.res

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource; null when it cannot be loaded (callers then keep their default face). */
object FontLoader {
    @JvmStatic
    fun load(fontRes: Int, context: Context): Typeface? = try {
        ResourcesCompat.getFont(context, fontRes)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getFont(fontRes: Int, context: Context): Typeface? = load(fontRes, context)
}
