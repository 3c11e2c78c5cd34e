package span

import android.graphics.Typeface
import android.text.style.TypefaceSpan
import androidx.annotation.RequiresApi

/** Spans that need a newer platform than the app's minimum. */
object SpanFactory {
    /** A span drawing its text in [typeface] (API 28 and up). */
    @JvmStatic
    @RequiresApi(28)
    fun typefaceSpan(typeface: Typeface): Any = TypefaceSpan(typeface)
}
