/*
 * Maps font sizes between two scales by piecewise-linear interpolation over two tables whose
 * entries are paired by index. toDp searches the first table and reads the second, and toSp does
 * the reverse, so both tables are binary-searched and both must be sorted ascending. Equality and
 * hashing compare table contents, not array identity.
 */
package app.fontscale

import kotlin.math.abs
import kotlin.math.sign

class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : FontConverter {
    init {
        // Lookups read the other table at the same index, so an empty table or tables of unequal
        // length would leave a lookup with no partner.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun toDp(sp: Float): Float =
        MappedInterpolator.interpolate(sp, fromSpValues, toDpValues)

    override fun toSp(dp: Float): Float =
        MappedInterpolator.interpolate(dp, toDpValues, fromSpValues)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int =
        31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()

    override fun toString(): String =
        "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, " +
            "toDpValues=${toDpValues.contentToString()}}"

    object MappedInterpolator {
        /**
         * Works on the magnitude and restores the sign at the end, and below the first entry it
         * interpolates from (0, 0). With tables [10, 20] and [15, 30], 15 gives 22.5 and -5 gives
         * -7.5.
         */
        @JvmStatic
        fun interpolate(value: Float, oldMaxValues: FloatArray, newMaxValues: FloatArray): Float {
            val abs = abs(value)
            val coef = sign(value)
            
            // binarySearch returns the index or (-(insertion point) - 1).
            val index = oldMaxValues.binarySearch(abs)
            return when {
                index >= 0 -> {
                    coef * newMaxValues[index]
                }
                else -> {
                    val insertionIndex = -index - 1
                    val lowerIndex = insertionIndex - 1
                    // Past the last entry the last pair's ratio is extended. For example, 40 gives
                    // 30 / 20 * 40 = 60, and the signed value keeps its sign here.
                    if (lowerIndex >= oldMaxValues.size - 1) {
                        if (oldMaxValues.last() == 0f) 0f else newMaxValues.last() / oldMaxValues.last() * value
                    } else {
                        val oldLeft = if (lowerIndex == -1) 0f else oldMaxValues[lowerIndex]
                        val oldRight = oldMaxValues[insertionIndex]

                        val newLeft = if (lowerIndex == -1) 0f else newMaxValues[lowerIndex]
                        val newRight = newMaxValues[insertionIndex]

                        val oldWidth = oldRight - oldLeft
                        val oldRelLoc =
                            (if (oldLeft == oldRight) 0f else (abs - oldLeft) / oldWidth).coerceIn(0f, 1f)

                        val newWidth = newRight - newLeft
                        coef * (newLeft + newWidth * oldRelLoc)
                    }
                }
            }
        }
    }
}
