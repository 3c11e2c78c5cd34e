package support

/** Process-wide support flags. */
object SupportState {
    /** "1" once the trip was ended from the notification's Stop button. */
    var stopFlag: String = ""

    /** "2" once location updates were stopped because GPS went off or the permission was taken back. */
    var openState: String = ""

    /** Activities started and not stopped yet (app.ui.ActivityTracker counts them). */
    private val activeCount = java.util.concurrent.atomic.AtomicInteger()

    @JvmStatic
    fun getActiveCount(): java.util.concurrent.atomic.AtomicInteger = activeCount
}
