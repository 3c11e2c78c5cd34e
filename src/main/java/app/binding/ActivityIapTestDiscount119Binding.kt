/*
 * Binds an already inflated discount screen by looking up each view by id; every lookup uses !!,
 * so a missing id throws NullPointerException and a view of another class throws
 * ClassCastException at bind time.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.DiscountCardView

/** Views of the discount ("lifesale") screen. */
class ActivityIapTestDiscount119Binding(
    val root: View,
    val blurView: View,
    val loadingLayout: LinearLayout,
    val contentLayout: LinearLayout,
    val tvDiscount: TextView,
    val tvOfferTitle: TextView,
    val tvCountdown: TextView,
    val ivFlag: ImageView,
    val tvSkip: TextView,
    val ivClose: ImageView,
    val tvLink: TextView,
    val tvPolicy: TextView,
    val termsText: TextView,
    val termsContainer: FrameLayout,
    val discountCardView: DiscountCardView,
) {
    companion object {
        @JvmStatic
        fun bind(root: View): ActivityIapTestDiscount119Binding {
            // tv_policy is looked up once and passed twice, so tvPolicy and termsText are one
            // TextView: text or visibility set through either shows on both.
            val policy = root.findViewById<TextView>(R.id.tv_policy)!!
            // Arguments follow the constructor's order; the bound types come from the explicit
            // type arguments, and blur_view is taken as a plain View.
            return ActivityIapTestDiscount119Binding(
                root,
                root.findViewById(R.id.blur_view)!!,
                root.findViewById<LinearLayout>(R.id.loading_layout)!!,
                root.findViewById<LinearLayout>(R.id.content_layout)!!,
                root.findViewById<TextView>(R.id.tv_discount)!!,
                root.findViewById<TextView>(R.id.tv_offer_title)!!,
                root.findViewById<TextView>(R.id.tv_countdown)!!,
                root.findViewById<ImageView>(R.id.iv_flag)!!,
                root.findViewById<TextView>(R.id.tv_skip)!!,
                root.findViewById<ImageView>(R.id.iv_close)!!,
                root.findViewById<TextView>(R.id.tv_link)!!,
                policy,
                policy,
                root.findViewById<FrameLayout>(R.id.terms_container)!!,
                root.findViewById<DiscountCardView>(R.id.discount_card_view)!!,
            )
        }
    }
}
