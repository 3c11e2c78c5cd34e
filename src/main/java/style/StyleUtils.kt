package style

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.text.HtmlCompat

/** Styled text from the paywall's marked-up strings (bold prices, struck-through regular prices). */
object StyleUtils {
    /**
     * [text] read as HTML with the [flags] of [HtmlCompat.fromHtml]; a [color] (an ARGB value)
     * tints the whole text.
     */
    @JvmStatic
    fun toCharSequence(flags: Int, color: Int?, text: String): CharSequence {
        val styled = SpannableString(HtmlCompat.fromHtml(text, flags))
        if (color != null) {
            styled.setSpan(ForegroundColorSpan(color), 0, styled.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return styled
    }
}
