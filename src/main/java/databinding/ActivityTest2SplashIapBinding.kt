/*
 * Holds the splash paywall's root and nine text views, found by id under the given root in bind. A
 * missing view fails on !! with a bare NullPointerException that does not name the resource.
 */
package databinding

import android.view.View
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of the splash paywall layout. */
class ActivityTest2SplashIapBinding(
    val root: View,
    val optionTwoLabel: TextView,
    val optionThreeLabel: TextView,
    val priceText: TextView,
    val purchaseButton: TextView,
    val trialHint: TextView,
    val closeButton: TextView,
    val restoreText: TextView,
    val termsText: TextView,
    val privacyText: TextView,
) {
    companion object {
        /**
         * Arguments pair with constructor parameters by position. The root is kept as given, with
         * no type check.
         */
        @JvmStatic
        fun bind(root: View) = ActivityTest2SplashIapBinding(
            root,
            root.findViewById<TextView>(R.id.option_two_label)!!,
            root.findViewById<TextView>(R.id.option_three_label)!!,
            root.findViewById<TextView>(R.id.price_text)!!,
            root.findViewById<TextView>(R.id.purchase_button)!!,
            root.findViewById<TextView>(R.id.trial_hint)!!,
            root.findViewById<TextView>(R.id.close_button)!!,
            root.findViewById<TextView>(R.id.restore_text)!!,
            root.findViewById<TextView>(R.id.terms_text)!!,
            root.findViewById<TextView>(R.id.privacy_text)!!,
        )
    }
}
