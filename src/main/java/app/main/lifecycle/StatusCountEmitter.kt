/*
 * Reacts to status counts. A count of -2 or 0 resets the GPS view to an empty status. A count of 0
 * also records a no-fix event, which may show the splash ad. All other counts are ignored.
 */
package app.main.lifecycle

import app.ads.AdState
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.flow.FlowCollector
import session.data.GpsCountModel as GpsStatus

class StatusCountEmitter <T>(val activity: MainV20Activity) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val count = (value as Number).toInt()
        // 立刻更新 UI
        if (count == -2 || count == 0 ) {
            // With no status view, neither the reset nor the no-fix count happens.
            activity.gpsStatusView?.let {
                it.setGpsCount(GpsStatus(0, 0, true))
                if (count == 0) {
                    // The counter is kept in AdState, not in this emitter. For example, the 3rd,
                    // 5th and 7th counted no-fix events show the ad, while the 1st, 2nd, 4th and
                    // 6th do not.
                    AdState.locationNoFixCount++
                    // 从第 3 次起，每隔一次展示广告
                    if (AdState.locationNoFixCount >= 3 && AdState.locationNoFixCount % 2 == 1) {
                        activity.showSplashAd()
                    }
                }
            }
        }
    }
}
