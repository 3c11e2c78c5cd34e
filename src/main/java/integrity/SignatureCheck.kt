package integrity

import android.content.Context
import kotlin.random.Random
import security.AppSignature

/** Signature guard: the screens compare a slice of [readSource] with their expected value and call [fail] on a mismatch. */
object SignatureCheck {
    @JvmField
    val random: Random = Random.Default

    /** The app's signing signature, read from the PackageManager. */
    @JvmStatic
    fun readSource(context: Context): String = AppSignature.read(context)

    /** The same signature under the name the settings screen reads it by. */
    @JvmStatic
    fun getSignature(context: Context): String = readSource(context)

    /** The signature did not match: end the process. */
    @JvmStatic
    fun fail() {
        AppSignature.kill()
    }
}
