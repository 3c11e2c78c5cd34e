package gps.speedometer.gpsspeedometer.odometer.activity

import androidx.lifecycle.lifecycleScope
import app.history.RecyclerAdapter
import app.permission.LatLngParser
import common.AppSettings
import app.ui.handlers.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HistoryDetailsActivity : BaseActivity() {

    // Shows the newest stored route once the route count rises above lastCount.
    class RouteObserver(
        private val lastCount: Int,
        private val activity: HistoryDetailsActivity
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            AppSettings.instance().locationHelper().database().dao().routes().collectLatest { count ->

                if (count <= lastCount) return@collectLatest

                val dao = AppSettings.instance().locationHelper().database().dao()

                val route = dao.latestRoute()

                if (route == null) return@collectLatest

                val segments = route.segments
                if (segments == null || segments.isEmpty()) {
                    route.segments = LatLngParser.parse(route.encoded)
                }

                activity.resolveAddress(route)
            }
        }
    }

    class RouteFetcher(
        private val candidate: RecyclerAdapter,
        private val activity: HistoryDetailsActivity
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {

            val result = try {
                AppSettings.instance().locationHelper().loadSession(candidate.sessionId)
            } catch (e: Exception) {
                null
            }

            if (result == null) return

            activity.resolveAddress(result)
        }
    }

    class DelayedFinish(private val historyDetailsActivity: HistoryDetailsActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            delay(800)
            historyDetailsActivity.finish()
        }
    }

    class DelayedFinishAlt(private val historyDetailsActivity: HistoryDetailsActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            delay(800)
            historyDetailsActivity.finish()
        }
    }

    class FinishLauncher(private val historyDetailsActivity: HistoryDetailsActivity) {
        fun launch() {
            historyDetailsActivity.lifecycleScope.launch(block = HistoryDrawDelay(historyDetailsActivity))
        }
    }
}
