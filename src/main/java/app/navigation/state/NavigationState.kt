package app.navigation.state

/**
 * What the app is doing as a whole: nothing (IDLE), guiding along a route (NAVIGATION), or
 * recording on the speedometer pages (SPEEDOMETER).
 */
enum class NavigationState {
    IDLE,
    NAVIGATION,
    SPEEDOMETER
}
