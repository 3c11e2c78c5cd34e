package security

import android.content.Context
import kotlin.random.Random

/** Signature guard: the screens compare a slice of [signature] with their expected value and call [fail] on a mismatch. */
object SignatureVerifier {
    @JvmField
    val random: Random = Random.Default

    @JvmStatic
    fun signature(context: Context): String = AppSignature.read(context)

    @JvmStatic
    fun getSignature(context: Context): String = signature(context)

    /** The signature did not match: end the process. */
    @JvmStatic
    fun fail() {
        AppSignature.kill()
    }

    @JvmStatic
    fun onTampered() = fail()
}
