package app.text

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan

/**
 * This text with every occurrence of each of [words] coloured [color] and, when given, set in
 * [typeface].
 */
fun String.formatHighlightedText(words: List<String>, color: Int, typeface: Typeface?): CharSequence {
    val text = SpannableString(this)
    for (word in words) {
        if (word.isEmpty()) continue
        var start = indexOf(word)
        while (start >= 0) {
            val end = start + word.length
            text.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (typeface != null) {
                text.setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start = indexOf(word, end)
        }
    }
    return text
}
