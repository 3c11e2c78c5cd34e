/*
 * Builds the splash screen's view binding from an activity's root view. It looks up six child
 * views by resource ID, one after another, and passes five of them to SplashBinding. Each lookup
 * must succeed before the next one is tried, so the first missing view ends the chain with a
 * NullPointerException that names that ID's resource. The class is itself a function from
 * ComponentActivity to SplashBinding, so it can be passed wherever such a lambda is expected.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import android.widget.LinearLayout
import android.widget.ProgressBar
import binding.SplashBinding
import gps.speedometer.gpsspeedometer.odometer.view.CustomAutoSizeTextView
import kotlin.jvm.internal.Lambda
import viewbinding.ActivityViewSource
import views.ViewFinder

class BindingInflater(arity: Int) :
    Lambda<SplashBinding>(arity),
    (ComponentActivity) -> SplashBinding {
    /**
     * Returns only when every lookup finds a view and the root is a ConstraintLayout, so a partial
     * binding is never produced.
     */
    override fun invoke(activity: ComponentActivity): SplashBinding {
        val rootView = ActivityViewSource.findRootView(activity)
        val n1 = ViewFinder.findChildViewById(2131296709, rootView)
        if (n1 != null) {
            // The guideline is only required to exist, it is not kept in the binding
            val n2 = ViewFinder.findChildViewById(2131296974, rootView) as Guideline?
            if (n2 != null) {
                // A cast to a nullable type still throws ClassCastException when a view exists but
                // has another type; only a missing view takes the null path.
                val n3 = ViewFinder.findChildViewById(2131297516, rootView) as ProgressBar?
                if (n3 != null) {
                    val n4 = ViewFinder.findChildViewById(2131297532, rootView)
                    if (n4 != null) {
                        val n5 = ViewFinder.findChildViewById(2131297861, rootView) as LinearLayout?
                        if (n5 != null) {
                            val n6 = ViewFinder.findChildViewById(2131297362, rootView) as CustomAutoSizeTextView?
                            if (n6 != null) {
                                // This throws ClassCastException if the root is not a
                                // ConstraintLayout, which is checked only after all six lookups
                                // have passed.
                                rootView as ConstraintLayout
                                return SplashBinding(
                                    n1,
                                    n3,
                                    n4,
                                    n5,
                                    n6
                                )
                            }
                            // getResourceName turns the failing ID into its resource name, so the
                            // message shows which layout view is absent instead of a bare number.
                            val missingId =
                                "Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297362))
                            throw NullPointerException(missingId)
                        } else {
                            val missingId =
                                "Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297861))
                            throw NullPointerException(missingId)
                        }
                    } else {
                        val missingId =
                            "Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297532))
                        throw NullPointerException(missingId)
                    }
                } else {
                    val missingId =
                        "Missing required view with ID: ".plus(rootView.resources.getResourceName(2131297516))
                    throw NullPointerException(missingId)
                }
            } else {
                val missingId =
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296974))
                throw NullPointerException(missingId)
            }
        } else {
            val missingId =
                "Missing required view with ID: ".plus(rootView.resources.getResourceName(2131296709))
            throw NullPointerException(missingId)
        }
    }
}
