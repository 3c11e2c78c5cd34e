/*
 * Runs one of seven actions, picked by the kind fixed at construction. Each branch casts the
 * stored target and the callback argument to the types it needs, so a target or argument of the
 * wrong type throws ClassCastException.
 */
package app.location

import app.common.LocaleHolder
import com.inmobi.ads.InMobiNative
import com.inmobi.media.I2_2
import com.inmobi.media.Jc_2
import com.inmobi.media.kk
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.v0_2
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.view.TransportModeSelector
import gps.speedometer.gpsspeedometer.odometer.view.SettingsSpeedLimitView

class ClickListenerLambda(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val view = p1
        return when (kind) {
            0 -> {
                (target as SearchDestinationFragment).dismissSelf()
                Unit
            }
            1 -> {
                (target as TransportModeSelector).selectTransportMode(1)
                Unit
            }
            2 -> Jc_2.a(
                target as Jc_2,
                view as InMobiNative
            )
            3 -> kk.a(
                target as kk,
                view as I2_2
            )
            // Formats the argument to one decimal place in the holder's locale, for example 2.46f
            // gives "2.5", or "2,5" in a locale that uses a comma as the decimal separator.
            4 -> {
                val locale = (target as LocaleHolder).locale
                String.format(locale, "%.1f", view as Float)
            }
            // Converts the error data with e_2.a before it reaches the listener; if the listener
            // is null, the error is dropped.
            5 -> {
                val errData = view as d_2
                val listener = (target as v0_2).adShowListener
                listener?.a(e_2.a(errData))
                Unit
            }
            else -> {
                // Any kind outside 0 to 5 comes here.
                val listener = (target as SettingsSpeedLimitView).listener
                listener?.onClick()
                Unit
            }
        }
    }
}
