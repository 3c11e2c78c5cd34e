package fb

import android.content.Context
import kotlin.random.Random
import security.AppSignature

/** Signature guard: the screens compare a slice of [source] with their expected value and call [fail] on a mismatch. */
object IntegrityChecker {
    @JvmField
    val random: Random = Random.Default

    @JvmStatic
    fun source(context: Context): String = AppSignature.read(context)

    /** The signature did not match: end the process. */
    @JvmStatic
    fun fail() {
        AppSignature.kill()
    }
}
