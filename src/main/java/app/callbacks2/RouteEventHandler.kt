/*
 * Wraps analytics tracking in a function object; kind 0 casts its argument to String and tracks
 * it.
 */
package app.callbacks2

import app.analytics.Analytics as AnalyticsTracker

internal class RouteEventHandler(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> AnalyticsTracker.track(obj as String)
            else -> obj as Boolean
        }
    }
}
