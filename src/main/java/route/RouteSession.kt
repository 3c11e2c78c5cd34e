package route

import app.navigation.NavigationStateStore

/** The kind of session a stop ends, as analytics names it. */
object RouteSession {
    /** "navigation_end_click" while a navigation route is followed, else "speedometer_end_click". */
    fun endEventName(): String =
        if (NavigationStateStore.isNavigating) "navigation_end_click" else "speedometer_end_click"
}
