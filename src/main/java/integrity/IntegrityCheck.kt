package integrity

import android.content.Context
import kotlin.random.Random
import security.AppSignature

/** Signature guard: the screens compare a slice of [signature] with their expected value and call [fail] on a mismatch. */
object IntegrityCheck {
    @JvmField
    val random: Random = Random.Default

    @JvmStatic
    fun signature(context: Context): String = AppSignature.read(context)

    @JvmStatic
    fun getSignature(context: Context): String = signature(context)

    @JvmStatic
    fun readSignature(context: Context): String = signature(context)

    /** The signature did not match: end the process. */
    @JvmStatic
    fun fail() {
        AppSignature.kill()
    }
}
