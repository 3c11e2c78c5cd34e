/*
 * Records exception as suppressed on cause. It defers to a_2 only below KitKat, where
 * Throwable.addSuppressed is unavailable, and otherwise calls addSuppressed.
 */
package app.throwable

import Yd.a_2
import android.os.Build

open class AndroidSuppressionStrategy : a_2() {

    object SdkVersion {
        /**
         * Read reflectively once; null, or a value of 0 or less, counts as unknown and leads to
         * addSuppressed.
         */
        val sdkInt: Int? = run {
            try {
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (e: Throwable) {
                null
            }
        }?.takeIf { it > 0 } // null if it's not available
    }

    final override fun a(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt != null && SdkVersion.sdkInt < Build.VERSION_CODES.KITKAT) {
            super.a(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }
}
