/*
 * Builds the speedometer dashboard binding from a fragment's existing view by looking up each
 * required child view by ID in a fixed order. Before each lookup, the code records the ID it is
 * about to look up. When any lookup returns null, the nested chain falls through, and that
 * recorded ID becomes the resource name in the exception message. Twenty IDs are looked up; three
 * of those containers are only checked for presence and are not handed to the binding.
 */
package app.callbacks2

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.util.MiscUtils
import gps.speedometer.gpsspeedometer.odometer.databinding.LayerSpeedometerDashboardBinding
import gps.speedometer.gpsspeedometer.odometer.view.MainBottomFunctionView
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundLinearLayout
import kotlin.jvm.internal.Lambda

/**
 * 视图绑定函数
 */
class ViewBindingFunction(arity: Int) : Lambda<LayerSpeedometerDashboardBinding>(arity), Function1<Fragment, LayerSpeedometerDashboardBinding> {
    /**
     * Builds a new binding on each call, so views are looked up again every time.
     */
    override fun invoke(fragment: Fragment): LayerSpeedometerDashboardBinding {
        // Requires the fragment's view to exist; requireView throws IllegalStateException before
        // any lookup runs.
        val view = fragment.requireView()
        // Reassigned just before every lookup. If the first lookup fails, the exception names
        // 2131296423; if the first three succeed and the fourth fails, it names 2131296451.
        var missingId = 2131296423
        // Each cast is to a nullable type, so a missing view yields null and falls through to the
        // missing-view exception. A view of a different class throws ClassCastException instead.
        val firstText = MiscUtils.findChildViewById(2131296423, view) as AppCompatTextView?
        if (firstText != null) {
            missingId = 2131296444
            // Presence check only: this layout must exist but is not kept for the binding.
            if ((MiscUtils.findChildViewById(2131296444, view) as ConstraintLayout?) != null) {
                missingId = 2131296447
                val descriptionText = MiscUtils.findChildViewById(2131296447, view) as AppCompatTextView?
                if (descriptionText != null) {
                    missingId = 2131296451
                    val secondText = MiscUtils.findChildViewById(2131296451, view) as AppCompatTextView?
                    if (secondText != null) {
                        missingId = 2131296452
                        val unitText = MiscUtils.findChildViewById(2131296452, view) as AppCompatTextView?
                        if (unitText != null) {
                            missingId = 2131296695
                            val speedText = MiscUtils.findChildViewById(2131296695, view) as AppCompatTextView?
                            if (speedText != null) {
                                missingId = 2131296777
                                val fifthText = MiscUtils.findChildViewById(2131296777, view) as AppCompatTextView?
                                if (fifthText != null) {
                                    missingId = 2131296794
                                    // Another presence-only check; a null result still stops the
                                    // chain with this ID recorded.
                                    if ((MiscUtils.findChildViewById(2131296794, view) as ConstraintLayout?) != null) {
                                        missingId = 2131296795
                                        val distanceText = MiscUtils.findChildViewById(2131296795, view) as AppCompatTextView?
                                        if (distanceText != null) {
                                            missingId = 2131296799
                                            val sixthText = MiscUtils.findChildViewById(2131296799, view) as AppCompatTextView?
                                            if (sixthText != null) {
                                                missingId = 2131296801
                                                val seventhText = MiscUtils.findChildViewById(2131296801, view) as AppCompatTextView?
                                                if (seventhText != null) {
                                                    missingId = 2131296804
                                                    val eighthText = MiscUtils.findChildViewById(2131296804, view) as AppCompatTextView?
                                                    if (eighthText != null) {
                                                        missingId = 2131296805
                                                        val infoText = MiscUtils.findChildViewById(2131296805, view) as AppCompatTextView?
                                                        if (infoText != null) {
                                                            missingId = 2131296808
                                                            // Cast only to View, so any view class with this ID
                                                            // is accepted.
                                                            val plainView = MiscUtils.findChildViewById(2131296808, view) as View?
                                                            if (plainView != null) {
                                                                missingId = 2131296831
                                                                val elapsedTimeText = MiscUtils.findChildViewById(2131296831, view) as AppCompatTextView?
                                                                if (elapsedTimeText != null) {
                                                                    missingId = 2131296857
                                                                    val twelfthText = MiscUtils.findChildViewById(2131296857, view) as AppCompatTextView?
                                                                    if (twelfthText != null) {
                                                                        missingId = 2131297334
                                                                        val bottomFunctionView = MiscUtils.findChildViewById(2131297334, view) as MainBottomFunctionView?
                                                                        if (bottomFunctionView != null) {
                                                                            missingId = 2131297461
                                                                            // Presence-only check of a DJRoundLinearLayout; it
                                                                            // is not passed to the binding.
                                                                            if ((MiscUtils.findChildViewById(2131297461, view) as DJRoundLinearLayout?) != null) {
                                                                                missingId = 2131297735
                                                                                val speedRoundLayout = MiscUtils.findChildViewById(2131297735, view) as DJRoundConstraintLayout?
                                                                                if (speedRoundLayout != null) {
                                                                                    missingId = 2131297740
                                                                                    val lastText = MiscUtils.findChildViewById(2131297740, view) as AppCompatTextView?
                                                                                    if (lastText != null) {
                                                                                        // The root view must be a ConstraintLayout, or this
                                                                                        // cast throws ClassCastException.
                                                                                        val root = view as ConstraintLayout
                                                                                        // The 17 arguments follow the constructor's
                                                                                        // parameter order. The three presence-only
                                                                                        // containers and the root are left out.
                                                                                        return LayerSpeedometerDashboardBinding(firstText, descriptionText, secondText, unitText, speedText, fifthText, distanceText, sixthText, seventhText, eighthText, infoText, plainView, elapsedTimeText, twelfthText, bottomFunctionView, speedRoundLayout, lastText)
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
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; missingId then holds the ID of the first
        // missing view, which getResourceName turns into its resource name.
        val resourceName = view.resources.getResourceName(missingId)
        // If, say, only the fourth view is absent, the message names the resource for 2131296451
        // rather than a raw number.
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
