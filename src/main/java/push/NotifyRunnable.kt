package push

import android.app.Activity
import common.MessageDisplay
import gps.speedometer.gpsspeedometer.odometer.R

/** Shows a purchase notice on [activity]'s UI thread; kind 1: the bought product is not one the app knows. */
class NotifyRunnable(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            MessageDisplay.show(activity, R.string.iap_unknown_product)
        }
    }
}
