/*
 * Copies the next button's laid-out height into the activity. It must run after layout, because
 * the height is zero before that.
 */
package app.guide

import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.activity.guide.GuideActivity

class NextButtonMeasurer(
  @JvmField val activity: GuideActivity
) : Runnable {
  override fun run() {
    val binding =activity.binding
    val layoutParams = binding.nextBtn.layoutParams as ConstraintLayout.LayoutParams
    activity.nextButtonHeight = activity.binding.nextBtn.height
    binding.nextBtn.layoutParams = layoutParams
  }
}
