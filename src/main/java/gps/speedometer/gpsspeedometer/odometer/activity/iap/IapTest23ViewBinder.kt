/*
 * Builds the paywall's binding by looking up each required child of the activity's root view in a
 * fixed order, with each check nested inside the previous one. Before each lookup, id is set to
 * the id about to be searched, so when a lookup returns null it still names the failing view. That
 * id is then turned into its resource name for the exception message. The root itself is cast to
 * ConstraintLayout and passed twice to the binding constructor.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ActivityIapTestBinding
import gps.speedometer.gpsspeedometer.odometer.view.DiscountCardView
import gps.speedometer.gpsspeedometer.odometer.view.StatusBarView
import util.ActivityViews
import viewutil.ViewFinder

class IapTest23ViewBinder : (ComponentActivity) -> ActivityIapTestBinding {
    /**
     * Never returns a partial binding: a missing view raises NullPointerException. A root that is
     * not a ConstraintLayout fails with ClassCastException at the cast, which happens only after
     * the first five lookups succeed.
     */
    override fun invoke(activity: ComponentActivity): ActivityIapTestBinding {
        val view = ActivityViews.findRootView(activity)
        // 记录当前查找的视图 id，缺失时用于报错
        var id = 2131296424
        val layout = ViewFinder.findChildViewById<FrameLayout>(2131296424, view)
        if (layout != null) {
            id = 2131296577
            val view1 = ViewFinder.findChildViewById<ImageView>(2131296577, view)
            if (view1 != null) {
                id = 2131296708
                val view2 = ViewFinder.findChildViewById<DiscountCardView>(2131296708, view)
                if (view2 != null) {
                    id = 2131296709
                    val view3 = ViewFinder.findChildViewById<DiscountCardView>(2131296709, view)
                    if (view3 != null) {
                        id = 2131296710
                        val view4 = ViewFinder.findChildViewById<DiscountCardView>(2131296710, view)
                        if (view4 != null) {
                            val layout1 = view as ConstraintLayout
                            id = 2131296910
                            val view5 = ViewFinder.findChildViewById<View>(2131296910, view)
                            if (view5 != null) {
                                id = 2131296944
                                val layout2 = ViewFinder.findChildViewById<LinearLayout>(2131296944, view)
                                if (layout2 != null) {
                                    id = 2131297206
                                    val view6 = ViewFinder.findChildViewById<TextView>(2131297206, view)
                                    if (view6 != null) {
                                        id = 2131297411
                                        // This view is only checked for presence and is not passed
                                        // to the binding.
                                        if (ViewFinder.findChildViewById<StatusBarView>(2131297411, view) != null) {
                                            id = 2131297452
                                            val view7 = ViewFinder.findChildViewById<TextView>(2131297452, view)
                                            if (view7 != null) {
                                                id = 2131297453
                                                val view8 = ViewFinder.findChildViewById<ScrollView>(2131297453, view)
                                                if (view8 != null) {
                                                    id = 2131297522
                                                    val view9 = ViewFinder.findChildViewById<TextView>(2131297522, view)
                                                    if (view9 != null) {
                                                        id = 2131297527
                                                        val view10 = ViewFinder.findChildViewById<TextView>(2131297527, view)
                                                        if (view10 != null) {
                                                            // Arguments must follow the binding constructor's
                                                            // parameter order. layout1 fills both the first and
                                                            // the seventh slot.
                                                            return ActivityIapTestBinding(
                                                                layout1, layout, view1, view2, view3, view4,
                                                                layout1, view5, layout2, view6, view7, view8, view9,
                                                                view10
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null, with id still holding that lookup's id. For
        // example, if the ImageView lookup fails, id is 2131296577.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
