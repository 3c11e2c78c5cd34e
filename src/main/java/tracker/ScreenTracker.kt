package tracker

import android.app.Activity
import app.analytics.Analytics

/** Logs that a screen was shown (category "screen", event = the screen's class name). */
object ScreenTracker {
    @JvmStatic
    fun track(activity: Activity) {
        Analytics.logEvent("screen", activity.javaClass.simpleName)
    }
}
