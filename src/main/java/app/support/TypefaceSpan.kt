/*
 * Puts one fixed Typeface on the text paint for both drawing and measuring, so spanned text lays
 * out and renders in that font.
 */
package app.support

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        tp.typeface = this.typeface
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.typeface = this.typeface
    }
}
