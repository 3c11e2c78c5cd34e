/*
 * Maps its argument by kernel. Kernel 0 ignores the argument and returns a fresh
 * AddDestinationState carrying the saved transport mode. Kernel 1 casts the argument to
 * AppSetIdInfo, and any other kernel casts it to I2_2 before passing it to a static call, so an
 * argument of the wrong type throws ClassCastException.
 */
package app.navigation2

import app.settings2.AppPreferences
import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.B1_2
import com.inmobi.media.I2_2
import com.inmobi.media.bk

internal class ValueMapper(
    private val kernel: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kernel) {
            0 -> {
                AddDestinationState(
                    currentTransportType = AppPreferences.navigationTransportType
                )
            }

            1 -> {
                B1_2.a((p1 as AppSetIdInfo))
            }

            else -> {
                bk.a(p1 as I2_2)
            }
        }
    }
}
