package support

/** Process-wide support flags. */
object SupportState {
    /** "1" once the trip was ended from the notification's Stop button. */
    var stopFlag: String = ""

    /** Activities started and not stopped yet (app.ui.ActivityTracker counts them). */
    private val activeCount = java.util.concurrent.atomic.AtomicInteger()

    @JvmStatic
    fun getActiveCount(): java.util.concurrent.atomic.AtomicInteger = activeCount
}
