package gps.speedometer.gpsspeedometer.odometer.feature.main.ui

import kotlinx.coroutines.CoroutineScope

/** A page chosen from the notification bar (0 gauge, 1 digital, 2 map). */
class NotifyPageCoroutine(private val activity: MainV20Activity, private val page: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewPager?.setCurrentItem(page, false)
    }
}

/** "Location" chosen from the notification bar: run the location checks. */
class NotifyLocationCoroutine(private val activity: MainV20Activity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateLocationService()
    }
}
