/*
 * Computes and keeps two width figures for one combination of layout direction, style, density and
 * font family resolver, and turns them into constraints for a given line count. obtain returns the
 * passed-in cache, or else the single shared instance, when all four match; the resolver is
 * compared by identity and the density only by its density value. Any miss builds a new instance
 * and makes it the shared one, replacing the previous shared instance.
 */
package text2

import M0.j_2
import M0.u_2
import M0.v_2
import R0.f_2.a_2
import Y0.b_2
import Y0.c_2
import Y0.d_2
import Y0.m_2

class TextLayoutCache(
    private val layoutDirection: m_2,
    private val textStyle: u_2,
    private val density: d_2,
    private val fontFamilyResolver: a_2
) {
    companion object {
        var sharedInstance: TextLayoutCache? = null

        fun obtain(
            cached: TextLayoutCache?,
            layoutDirection: m_2,
            textStyle: u_2,
            density: d_2,
            fontFamilyResolver: a_2
        ): TextLayoutCache {
            if (cached != null) {
                if (layoutDirection == cached.layoutDirection &&
                    textStyle == cached.textStyle &&
                    density.density == cached.density.density &&
                    fontFamilyResolver === cached.fontFamilyResolver
                ) {
                    return cached
                }
            }
            val c = sharedInstance
            if (c != null) {
                if (layoutDirection == c.layoutDirection &&
                    textStyle == c.textStyle &&
                    density.density == c.density.density &&
                    fontFamilyResolver === c.fontFamilyResolver
                ) {
                    return c
                }
            }
            return TextLayoutCache(
                layoutDirection,
                v_2.a(textStyle, layoutDirection),
                density,
                fontFamilyResolver
            ).also { sharedInstance = it }
        }
    }

    private val resolvedStyle = v_2.a(textStyle, layoutDirection)
    /**
     * NaN marks a value not yet computed; getConstraints fills both fields on its first call and
     * reuses them afterwards.
     */
    private var minIntrinsicWidth = Float.NaN
    private var widthRange = Float.NaN

    fun getConstraints(lines: Int, constraints: Long): Long {
        var minInstrinsicWidth = minIntrinsicWidth
        var widthRange = this.widthRange

        if (minIntrinsicWidth.isNaN() || widthRange.isNaN()) {

            val minIntrinsics = j_2.a(
                CachedIntrinsics.MinIntrinsicsParagraph,
                resolvedStyle,
                c_2.b(0, 0, 15),
                density,
                fontFamilyResolver,
                1
            )

            minInstrinsicWidth = minIntrinsics.c()

            val maxIntrinsics = j_2.a(
                CachedIntrinsics.MaxIntrinsicsParagraph,
                resolvedStyle,
                c_2.b(0, 0, 15),
                density,
                fontFamilyResolver,
                2
            )

            widthRange = maxIntrinsics.c() - minInstrinsicWidth

            this.minIntrinsicWidth = minInstrinsicWidth
            this.widthRange = widthRange
        }

        // For more than one line, the height grows by widthRange per extra line. For example, min
        // 40, range 20 and 3 lines give 80 before ge.a_2.b; a negative result becomes 0, and the
        // value is capped at b_2.g(constraints). A single line uses b_2.i(constraints) directly.
        val minHeight: Int

        if (lines != 1) {
            minHeight = ge.a_2.b(minInstrinsicWidth + widthRange * (lines - 1)).let { if (it < 0) 0 else it }.coerceAtMost(b_2.g(constraints))
        } else {
            minHeight = b_2.i(constraints)
        }

        return c_2.a(b_2.j(constraints), b_2.h(constraints), minHeight, b_2.g(constraints))
    }
}
