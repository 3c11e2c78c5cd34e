package events

import app.analytics.Analytics
import kotlinx.coroutines.CoroutineScope

/**
 * Logs a step of the main screen's start-up prompts: 6 notification guide shown, 7 notifications
 * already on, 8 location guide shown.
 */
class EventCoroutine(private val kind: Int, private val step: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val name = when (step) {
            6 -> "notification_guide_show"
            7 -> "notification_enabled"
            8 -> "location_guide_show"
            else -> "startup_step_$step"
        }
        Analytics.logEvent(if (kind == 2) "main" else "app", name)
    }
}
