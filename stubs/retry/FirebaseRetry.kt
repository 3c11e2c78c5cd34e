// Stand-in for the Firebase start-up retry task: on a background thread it initialises the
// (stand-in) FirebaseInit if that has not happened yet; failures are ignored.
package retry

import android.app.Application
import service.FirebaseInit

class FirebaseRetry(private val application: Application) : Runnable {
    override fun run() {
        try {
            FirebaseInit.getInstance()
        } catch (e: IllegalStateException) {
            try {
                FirebaseInit.initialize(application)
            } catch (t: Throwable) {
            }
        }
    }
}
