/*
 * Coroutine body that calls the splash activity's checkDeviceAndGo and ignores the scope it
 * receives.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import kotlinx.coroutines.CoroutineScope

class FinishBottomAnimation(
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.checkDeviceAndGo()
    }
}
