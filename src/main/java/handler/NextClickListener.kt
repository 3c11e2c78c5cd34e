package handler

import android.content.Intent
import android.view.View
import gps.speedometer.gpsspeedometer.odometer.activity.guide.GuideActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119GuideIapActivity
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kc.PurchaseGuard

/**
 * The guide's next button: steps to the next page; on the last page it opens the main screen, with
 * the guide paywall on top while the user may still buy.
 */
class NextClickListener(private val activity: GuideActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val pager = activity.binding.guidePager
        val count = pager.adapter?.itemCount ?: 0
        if (pager.currentItem < count - 1) {
            pager.currentItem = pager.currentItem + 1
            return
        }
        MainV20Activity.start(activity)
        if (PurchaseGuard.canShowIap(activity)) {
            activity.startActivity(Intent(activity, Test119GuideIapActivity::class.java))
        }
        activity.finish()
    }
}
