package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity

/** The progress bar is full: go on, through the device wait and the splash ad when one is loaded. */
class SplashCompleteAction(private val activity: SplashActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launchWhenResumed {
            if (activity.needsDeviceDelay) activity.checkDeviceAndGo() else activity.goMain()
        }
    }
}
