package helper

/**
 * Process-wide flags of the main screen.
 */
object AppFlags {
    /** Set just before the main screen toggles its orientation; the recreated pages then skip their resume pass. */
    @JvmField
    var switchingOrientation: Boolean = false

    /** True while the gauge page is the page on screen (the "gauge visible" analytics). */
    @JvmField
    var gaugeVisible: Boolean = false

    /** The "gauge visible" event was logged in this process. */
    @JvmField
    var gaugeVisibleReported: Boolean = false

    /** A page jump asked for from outside (notification, widget) waits for the main screen. */
    @JvmField
    var hasPendingJump: Boolean = false
}
