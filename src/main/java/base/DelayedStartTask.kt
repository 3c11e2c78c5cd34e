package base

import app.ui.handlers.ShareHistoryDetailCoroutine
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import kotlinx.coroutines.CoroutineScope

/** Opened for an export from the list (from_page 2): exports the trip's card and, when [finishAfter], returns to the list. */
class DelayedStartTask(private val activity: HistoryDetailsActivity, private val finishAfter: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ShareHistoryDetailCoroutine(activity, finishAfter).run()
    }
}
