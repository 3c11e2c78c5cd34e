package Bc

import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity

/** After the splash ad (shown or not), the splash goes on to the next screen. */
class SplashAdCallback(private val activity: SplashActivity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        activity.goMain()
    }
}
