package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView

/** Views of the main paywall (layout activity_iap_test119). */
class ActivityIapTest119Binding(
    val root: ConstraintLayout,
    val frame: FrameLayout,
    val closeButton: ImageView,
    val choiceView: SingleChoiceView,
    val discountText: AppCompatTextView,
    val rootLayout: ConstraintLayout,
    val backgroundView: View,
    val featureList: LinearLayout,
    val headerText: AppCompatTextView,
    val secondaryText: TextView,
    val agreementText: TextView,
    val scrollView: ScrollView,
    val continueButton: TextView,
) {
    /** The plan list (the later name of [choiceView]). */
    val planList: SingleChoiceView get() = choiceView

    /** The view that pulses to draw the eye: the continue button. */
    val pulseView: View get() = continueButton
}
