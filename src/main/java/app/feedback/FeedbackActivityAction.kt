package app.feedback

import com.google.fb.FeedbackHelper
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity

/** Kind 1: the picture sheet's camera entry on [activity]. */
class FeedbackActivityAction(val activity: FeedbackActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        FeedbackHelper.takePhoto(activity)
    }
}
