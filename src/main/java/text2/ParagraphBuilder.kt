/*
 * Holds a paragraph's text and layout settings along with cached intrinsics and a multiParagraph
 * that depend on density. setDensity compares a key built from the density's values and, on a
 * change, drops both cached results so they are rebuilt. layoutParagraph needs a density already
 * set and combines the settings with the given intrinsics and constraints into an s_2.
 */
package text2

import F0.i0_2
import M0.b_2
import M0.e_2
import M0.r_2
import M0.s_2
import M0.u_2
import R0.f_2.a_2
import S.j_2
import Y0.c_2
import Y0.d_2
import Y0.m_2
import kotlin.math.min

class ParagraphBuilder(
    var text: b_2,
    var style: u_2,
    var fontFamilyResolver: a_2,
    var maxLines: Int,
    var softWrap: Boolean,
    var overflow: Int,
    var ellipsis: Int,
) {
    var layoutCache: TextLayoutCache? = null

    var multiParagraph: s_2? = null

    @JvmField
    var density: d_2? = null

    /**
     * Starts as DensityKeys.unspecified and is compared by setDensity to decide whether the cached
     * results must be dropped.
     */
    private var lastDensityKey: Long = DensityKeys.unspecified

    var layoutDirection: m_2? = null

    var intrinsics: e_2? = null

    /**
     * The first density is stored without clearing anything. Later, a null argument or a different
     * key replaces it and clears intrinsics and multiParagraph. A new object with the same key
     * leaves the old object in place.
     */
    fun setDensity(density: d_2?) {
        val thisDensity = this.density

        val currentDensityKey = if (density != null) DensityKeys.of(density.density, density.i())
        else DensityKeys.unspecified

        if (thisDensity == null) {
            this.density = density
            this.lastDensityKey = currentDensityKey
        } else {

            if (
                density == null
                ||
                lastDensityKey != currentDensityKey
            ) {
                this.density = density
                this.lastDensityKey = currentDensityKey
                this.intrinsics = null
                this.multiParagraph = null
            }
        }
    }

    /**
     * density!! throws unless setDensity has stored a non-null density first. The width is the
     * smaller of the two intrinsic values; for example, 120 and 90 give 90. That width and
     * paragraphIntrinsics.e are turned into the paragraph constraints.
     */
    fun layoutParagraph(
        layoutDirection: m_2,
        constraints: Long,
        paragraphIntrinsics: M0.d_2
    ): s_2 {
        val width = min(paragraphIntrinsics.a.b(), paragraphIntrinsics.d)
        val layout = r_2(
            text,
            style,
            emptyList(),
            overflow,
            softWrap,
            maxLines,
            density!!,
            layoutDirection,
            fontFamilyResolver,
            constraints
        )

        val paragraphConstraints =
            c_2.c(constraints, i0_2.b(j_2.a(width), j_2.a(paragraphIntrinsics.e)))

        return s_2(layout, paragraphIntrinsics, paragraphConstraints)
    }

}
