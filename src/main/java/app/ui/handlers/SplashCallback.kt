/*
 * Callback whose kind picks its behaviour. Kind 0 takes a Boolean and ends the splash screen. Any
 * other kind takes an L_2 and fills its fields with new objects, one of which wraps the target.
 */
package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.k_2
import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity
import td.I_2
import td.J_2
import td.K_2
import td.L_2

class SplashCallback(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> invoke0(arg as Boolean)
            else -> invoke1(arg as L_2)
        }
    }

    private fun invoke0(success: Boolean) {
        val activity = target as SplashActivity

        // Both outcomes set useShortDelay and schedule finishProgressEarly for when the activity
        // is resumed; they differ only in needsDeviceDelay, which is true on success.
        if (success) {
            activity.useShortDelay = true
            activity.needsDeviceDelay = true
            activity.lifecycleScope.launchWhenResumed {
                activity.finishProgressEarly()
            }
        } else {
            activity.useShortDelay = true
            activity.needsDeviceDelay = false
            activity.lifecycleScope.launchWhenResumed {
                activity.finishProgressEarly()
            }
        }
    }

    private fun invoke1(retry: L_2) {
        val adapter = target as k_2

        val handler = h_2()
        retry.c = J_2(handler)
        retry.b = I_2(true)
        val policy = K_2()
        retry.f = 10
        retry.a = policy
        retry.e = i_2(adapter)
    }
}
