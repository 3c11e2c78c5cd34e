/*
 * Listener for the first rating dialog. It logs first-prompt events, records a store rating
 * through rateUsCoroutine or opens the feedback page, and reports submitted to onResult on every
 * dismissal.
 */
package app.ratehelper

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.core.listener.RateDialogListener
import app.settings2.AppPreferences
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class RateDialogCallbackFirst(private val owner: LifecycleOwner, private val submitted: Ref.BooleanRef, private val callbackType: CallbackType?,private val helper: RateHelper, private val onResult: ((Boolean) -> Unit)? ) : RateDialogListener {
    override fun onDismissed() {
        if (!submitted.element) {
            Analytics.logEvent("star_0_first")
        }
        onResult?.invoke(submitted.element)
    }

    override fun onPositive() {
        // The store edit runs in the owner's lifecycleScope, so it is cancelled if that owner is
        // destroyed first.
        owner.lifecycleScope.launch {
            rateUsCoroutine()
        }
        submitted.element = true
        Analytics.logEvent("rate_click_first")
        Analytics.logEvent("star_5_first")
        callbackType?.let { }
    }

    override fun onFeedback(ratingValue: Int) {
        val activity = helper.activity
        activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        AppPreferences.instance.isGoToFeedbackFromRateDialog = true
        // A rating outside 1..5 returns here after the feedback page has opened and the flag is
        // set, but submitted stays false, so dismissal logs star_0_first.
        val eventName = when (ratingValue) {
            1 -> "star_1_first"
            2 -> "star_2_first"
            3 -> "star_3_first"
            4 -> "star_4_first"
            5 -> "star_5_first"
            else -> return
        }
        submitted.element = true
        Analytics.logEvent(eventName)
        Analytics.logEvent("rate_click_first")
        callbackType?.let { }
    }
}
