package integrity

import android.content.Context
import kotlin.random.Random
import security.AppSignature

/** Signature guard: the screens compare a slice of [signatureString] with their expected value and call [fail] on a mismatch. */
object SignatureVerifier {
    @JvmField
    val random: Random = Random.Default

    @JvmStatic
    fun signatureString(context: Context): String = AppSignature.read(context)

    /** The signature did not match: end the process. */
    @JvmStatic
    fun fail() {
        AppSignature.kill()
    }
}
