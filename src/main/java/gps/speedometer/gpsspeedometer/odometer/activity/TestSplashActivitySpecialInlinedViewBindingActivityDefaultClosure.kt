/*
 * Builds a TestSplashBinding from the activity's root view. It looks up five required children in
 * a fixed order and casts the typed ones. It returns the binding only when every lookup succeeds.
 * As soon as one lookup comes back null, the chain stops and the method throws, naming that view's
 * resource.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.property.c_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import databinding.TestSplashBinding
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CustomAutoSizeTextView
import views.ViewFinder

class TestSplashActivitySpecialInlinedViewBindingActivityDefaultClosure
    : (ComponentActivity) -> TestSplashBinding {

    override fun invoke(activity: ComponentActivity): TestSplashBinding {
        val rootView = c_2.b(activity)
        //记录当前查找的控件 ID，缺失时用于报错
        var missingId = R.id.dashboardView
        // Each nested check sets missingId before its lookup, so when a lookup fails missingId
        // still names the view that was not found.
        val dashboardView = ViewFinder.findChildViewById(rootView, R.id.dashboardView)
        if (dashboardView != null) {
            missingId = R.id.guideline
            val guideline = ViewFinder.findChildViewById(rootView, R.id.guideline) as Guideline?
            if (guideline != null) {
                missingId = R.id.pointerView
                val pointerView = ViewFinder.findChildViewById(rootView, R.id.pointerView)
                if (pointerView != null) {
                    missingId = R.id.titlePanelView
                    val titlePanelView =
                        ViewFinder.findChildViewById(rootView, R.id.titlePanelView) as LinearLayout?
                    if (titlePanelView != null) {
                        missingId = R.id.titleView
                        val titleView =
                            ViewFinder.findChildViewById(rootView, R.id.titleView) as CustomAutoSizeTextView?
                        if (titleView != null) {
                            // The root is cast to ConstraintLayout with no check, so a different
                            // root type throws ClassCastException rather than the missing-view
                            // error.
                            return TestSplashBinding(
                                rootView as ConstraintLayout,
                                dashboardView,
                                guideline,
                                pointerView,
                                titlePanelView,
                                titleView
                            )
                        }
                    }
                }
            }
        }
        // If the guideline is absent, for example, missingId still holds R.id.guideline, so the
        // message gives that view's full resource name.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
