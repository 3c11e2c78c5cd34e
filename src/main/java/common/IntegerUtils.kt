package common

import android.content.res.Resources
import java.math.BigDecimal
import java.math.RoundingMode

/** Number helpers for sizes and prices. */
object IntegerUtils {
    /** [dp] in pixels of this device. */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /** [price] rounded half-up to 2 decimals (24.99 / 12 gives 2.08). */
    @JvmStatic
    fun dp(value: Number): Float = value.dp

    @JvmStatic
    fun sp(value: Number): Int = value.sp

    @JvmStatic
    fun roundPrice(price: Float): Float =
        BigDecimal(price.toString()).setScale(2, RoundingMode.HALF_UP).toFloat()
}
