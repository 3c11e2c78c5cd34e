package events

import app.analytics.Analytics

/** Logs a paywall event it is given as the paywall logs its own: once as "<name>_first", then under "subscription". */
class EventCallback(val kind: Int) : (Any?) -> Unit {
    override fun invoke(name: Any?) {
        Analytics.logEvent("${name}_first")
        Analytics.logCategoryEvent("subscription", name as String)
    }
}
