package tasks

import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity

/**
 * Task posted on a screen's root view; [kind] selects what it does for [target]. Kind 1 (the main
 * paywall, posted once its plan list is filled): binds the plans again once the list is laid out.
 */
class ActivityTask(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as IapTest119Activity).binding.planList.refresh()
        }
    }
}
