/*
 * Kind 0 logs its value, which must be a String, as an analytics event; any other kind only casts
 * it to c_2.
 */
package app.callbacks3

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
import app.analytics.Analytics as EventLogger

class ErrorCallback(val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                EventLogger.log(value as String)
            }
            else -> {
                (value as c_2?)
            }
        }
    }
}
