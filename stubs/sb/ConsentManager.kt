// Stand-in for the ad consent SDK's manager: it records the reporter it is given; no form is shown.
package sb

import Qc.ConsentReporter
import android.app.Activity

class ConsentManager {
    var reporter: ConsentReporter? = null

    fun initialize(activity: Activity, reporter: ConsentReporter) {
        this.reporter = reporter
    }

    companion object {
        private val instance = ConsentManager()
        @JvmStatic
        fun getInstance() = instance
    }
}
