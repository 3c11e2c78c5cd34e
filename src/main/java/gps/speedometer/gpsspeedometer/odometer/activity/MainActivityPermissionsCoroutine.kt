/*
 * Suspend function object that ignores its CoroutineScope and calls s_2.c with true.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import gps.speedometer.gpsspeedometer.odometer.datastore.s_2
import kotlinx.coroutines.CoroutineScope

class MainActivityPermissionsCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Passes true, whereas MainActivityResumeCoroutine passes false to the same call.
        s_2.c(true)
    }
}
