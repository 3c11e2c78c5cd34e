package numbers

import kotlin.math.roundToInt

object NumberUtils {
    /** Rounds half up to the nearest whole number; NaN throws, which callers treat as 0. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
