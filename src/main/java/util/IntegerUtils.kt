package util

import java.math.BigDecimal
import java.math.RoundingMode

object IntegerUtils {
    /** [price] rounded half-up to 2 decimals (24.99 / 12 gives 2.08). */
    @JvmStatic
    fun roundPrice(price: Float): Float =
        BigDecimal(price.toString()).setScale(2, RoundingMode.HALF_UP).toFloat()
}
