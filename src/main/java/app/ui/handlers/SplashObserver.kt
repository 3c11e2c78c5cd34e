package app.ui.handlers

import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity

/** Waits for the splash window's focus, then shows the splash ad and goes on. */
class SplashObserver(private val activity: SplashActivity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        if (hasFocus && activity.pendingRetry) {
            activity.pendingRetry = false
            activity.windowFocusState.removeObservers(activity)
            activity.showConsentThenGo(activity)
        }
    }
}
