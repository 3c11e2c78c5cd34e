/*
 * Waits 800 ms, then runs once the receiver is resumed, suspending until it is. It logs a rate
 * event and shows the invite for the passed owner.
 */
package gps.speedometer.gpsspeedometer.odometer.process

import app.analytics.Analytics
import app.ratehelper.RateHelper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed

import kotlinx.coroutines.delay

suspend fun LifecycleOwner.showRateInviteWhenResumed(
    rateHelper: RateHelper,
    lifecycleOwner: LifecycleOwner,
    isRepair: Boolean = false
) {
    delay(800)
    withResumed {
        Analytics.logEvent("rate", "rate_show_invite")
        rateHelper.showRateInvite(lifecycleOwner)
    }
}
