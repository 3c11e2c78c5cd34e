package gps.speedometer.gpsspeedometer.odometer.process

import androidx.activity.l_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed

import kotlinx.coroutines.delay

suspend fun LifecycleOwner.showRateInviteWhenResumed(
    rateHelper: RateHelper,
    lifecycleOwner: LifecycleOwner,
    isRepair: Boolean = false
) {
    // Waits 800 ms, then suspends until the receiver's lifecycle is resumed before showing.
    delay(800)
    withResumed {
        l_2.L("rate", "rate_show_invite")
        rateHelper.showRateInvite(lifecycleOwner)
    }
}
