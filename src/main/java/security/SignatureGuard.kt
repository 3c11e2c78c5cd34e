package security

import android.content.Context
import kotlin.random.Random

/** Signature guard: the screens compare a slice of [signatureString] with their expected value and call [fail] on a mismatch. */
object SignatureGuard {
    @JvmField
    val random: Random = Random.Default

    @JvmStatic
    fun signatureString(context: Context): String = AppSignature.read(context)

    @JvmStatic
    fun signature(context: Context): String = signatureString(context)

    @JvmStatic
    fun getSignature(context: Context): String = signatureString(context)

    /** The signature did not match: end the process. */
    @JvmStatic
    fun fail() {
        AppSignature.kill()
    }
}
