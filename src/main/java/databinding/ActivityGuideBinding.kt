package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import gps.speedometer.gpsspeedometer.odometer.view.ViewPagerLineIndicator
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView

/** Views of the guide layout. */
class ActivityGuideBinding(
    val bottomParent: ConstraintLayout,
    val guidePager: ViewPager2,
    val hintText: AppCompatTextView,
    val indicator: ViewPagerLineIndicator,
    val nextBtn: DJRoundTextView,
    val topView: View,
    val guideText: AppCompatTextView
)
