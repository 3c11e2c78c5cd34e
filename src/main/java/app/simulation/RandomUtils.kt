/*
 * Supplies random whole numbers as floats below a bound from one shared SecureRandom built with a
 * fixed seed; each call consumes two draws and keeps the second.
 */
package app.simulation

import java.security.SecureRandom
import kotlin.math.abs

object RandomUtils {
    private val secureRandom: SecureRandom = SecureRandom("100".toByteArray(Charsets.UTF_8))

    /**
     * 返回 [0, toInclusive) 范围内的随机数（不含上端）；toInclusive 为 0 时返回 0
     */
    fun randomBelow(toInclusive: Int): Float {
        return if (toInclusive == 0) {
            0f
        } else {
            // the first value is discarded
            secureRandom.nextInt()
            (abs(secureRandom.nextInt()) % toInclusive).toFloat()
        }
    }
}
