package guide

import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.activity.guide.GuideActivity

/** After layout, keeps the guide text's height for the page, so it is reused on the next visit. */
class BottomHeightAction(private val activity: GuideActivity, private val position: Int) : Runnable {
    override fun run() {
        val textView = activity.binding.guideText
        activity.textHeights[position] = textView.height
        val params = textView.layoutParams as ConstraintLayout.LayoutParams
        params.height = textView.height
        textView.layoutParams = params
    }
}
