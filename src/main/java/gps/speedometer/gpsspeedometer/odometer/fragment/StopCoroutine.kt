/*
 * Counts the stored history records and opens HistoryDetailsActivity from the host activity,
 * passing from_page 1 and that count as extras.
 */
package gps.speedometer.gpsspeedometer.odometer.fragment

import android.content.Intent

import appstate.AppRuntime

import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity

import kotlinx.coroutines.CoroutineScope

class StopCoroutine(private val mainBaseFragment: MainBaseFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val appContext = AppRuntime.appContext()
        // The count is read before the activity starts, so the details screen receives the total
        // as it stands at this moment.
        val historyCount = appContext.getHistoryRepository().dao().query().count()
        val hostActivity = mainBaseFragment.requireHostActivity()
        val intent = Intent(hostActivity, HistoryDetailsActivity::class.java)
        intent.putExtra("from_page", 1)
        intent.putExtra("history_count", historyCount)
        hostActivity.startActivity(intent)
    }
}
