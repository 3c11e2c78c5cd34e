package app.simulation

import java.security.SecureRandom
import java.util.Random

/** The shared random source of the speed filter's jitter. */
object RandomHolder {
    private val random: Random = SecureRandom()

    @JvmStatic
    fun getRandom(): Random = random
}
