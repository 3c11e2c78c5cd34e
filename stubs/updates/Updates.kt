// Stand-in for the Google Play in-app update client (com.google.android.play:app-update), which is
// not served here. It answers that there is no update information.
package updates

/** What Play reports about an update; [code] 11 means an update was downloaded. */
class UpdateInfo(val code: Int)

object Updates {
    /** Asks Play for the update state; the stand-in answers null (nothing known). */
    @JvmStatic
    fun register(callback: (UpdateInfo?) -> Unit) {
        callback(null)
    }
}
