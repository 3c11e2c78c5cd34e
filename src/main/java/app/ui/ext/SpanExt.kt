package app.ui.ext

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Adds a [ClickableSpan] to the first occurrence of a substring within a [SpannableString].
 *
 * If the substring is not found, no span is added.
 *
 * @param substring The text fragment to be made clickable.
 * @param onDrawState Optional callback to customize the [TextPaint] for the span, or `null` to keep the default style.
 * @param onClick Callback invoked when the span is clicked.
 */
fun SpannableString.addClickableSpan(
    substring: String,
    onDrawState: ((TextPaint) -> Any?)? = null,
    onClick: () -> Unit
) {
    // Only the first match is used; later occurrences stay plain text.
    val start = indexOf(substring)
    if (start < 0) return

    val span = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Calling super first keeps the default link styling, which the callback can then
            // override.
            super.updateDrawState(ds)
            onDrawState?.invoke(ds)
        }
    }

    // Exclusive bounds mean text inserted at either edge does not extend the clickable range.
    setSpan(span, start, start + substring.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
