package license

import android.content.Context
import kotlin.random.Random
import security.AppSignature

/** Signature guard: the screens compare a slice of [getSignature] with their expected value and call [fail] on a mismatch. */
object LicenseCheck {
    @JvmField
    val random: Random = Random.Default

    @JvmStatic
    fun getSignature(context: Context): String = AppSignature.read(context)

    /** The signature did not match: end the process. */
    @JvmStatic
    fun fail() {
        AppSignature.kill()
    }
}
