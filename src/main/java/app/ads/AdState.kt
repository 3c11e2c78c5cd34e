package app.ads

/** Ad counters kept for the life of the process. */
object AdState {
    /** How often the main screen has seen the location status count drop to 0 (no fix). */
    @JvmField
    var locationNoFixCount: Int = 0
}
