/*
 * Extends the platform TextPaint with text decoration, shadow and draw-style properties whose
 * setters apply a new value to the paint, while null or unchanged values are ignored. androidPaint
 * is built from this same object and receives brush and stroke settings. Property initializers
 * store their defaults without running the setters, so the paint's flags and shadow layer start at
 * platform defaults.
 */
package app.text

import android.graphics.Paint
import android.text.TextPaint
import q0.O_2
import q0.P_2
import q0.V_2
import q0.q_2
import q0.w_2
import q0.y_2

class StyledTextPaint(density: Float) : TextPaint(Paint.ANTI_ALIAS_FLAG) {
    val androidPaint: q0.g_2

    var textDecoration: X0.i_2? = X0.i_2.b
        set(value) {
            if (value == null) return
            if (field != value) {
                field = value
                val textDecorationFlags = value.a
                // Each flag is a bit of value.a: bit 1 sets underline and bit 2 sets
                // strike-through, so 3 turns on both and 2 turns on only strike-through.
                isUnderlineText = (textDecorationFlags or 1) == textDecorationFlags
                isStrikeThruText = (textDecorationFlags or 2) == textDecorationFlags
            }
        }

    var shadow: P_2? = P_2.d
        set(value) {
            if (value == null) return
            if (field != value) {
                field = value
                if (value == P_2.d) {
                    clearShadowLayer()
                } else {
                    val radius = this.shadow!!.c
                    // A radius of 0 would make setShadowLayer remove the shadow, so the smallest
                    // positive float keeps a sharp shadow drawn.
                    setShadowLayer(
                        if (radius == 0.0f) Float.MIN_VALUE else radius,
                        p0.d_2.c(this.shadow!!.b),
                        p0.d_2.d(this.shadow!!.b),
                        y_2.f(this.shadow!!.a)
                    )
                }
            }
        }

    var drawStyle: o8.f_2? = null
        set(value) {
            if (value == null) return
            if (field != value) {
                field = value
                val paint = androidPaint
                // Only s0.f_2.a and s0.g_2 values change the paint; any other value is stored and
                // nothing more.
                if (value == s0.f_2.a) {
                    paint.j(0)
                } else if (value is s0.g_2) {
                    paint.j(1)
                    val stroke = value as s0.g_2
                    paint.a.setStrokeWidth(stroke.a)
                    paint.a.setStrokeMiter(stroke.b)
                    paint.i(stroke.d)
                    paint.h(stroke.c)
                    paint.a.setPathEffect(null)
                }
            }
        }

    fun applyBrush(brush: q_2?, size: Long, alpha: Float) {
        if (brush is V_2 && (brush as V_2).a != w_2.i || brush is O_2 && size != p0.i_2.c) {
            // A NaN alpha keeps the value from androidPaint.a().
            val appliedAlpha = if (alpha.isNaN()) androidPaint.a() else ke.j_2.g(alpha, 0.0f, 1.0f)
            brush!!.a(appliedAlpha, size, androidPaint)
        } else if (brush == null) {
            // A null brush passes null to androidPaint.g, and a brush that meets neither condition
            // changes nothing.
            androidPaint.g(null)
        }
    }

    init {
        this.density = density
        androidPaint = q0.g_2(this)
    }
}
