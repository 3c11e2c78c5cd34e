/*
 * Builds the policy screen's WebViewBinding from the activity's root view. It checks in order that
 * the web view, app bar, progress bar and status bar view exist. missingId always holds the ID
 * being checked, so the exception names the first view that is absent. Only the web view and the
 * app bar go into the binding.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import app.binding.WebViewBinding
import viewbinding.ActivityViewSource
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import gps.speedometer.gpsspeedometer.odometer.view.StatusBarView
import views.ViewFinder

class PolicyBindingFactory : (ComponentActivity) -> WebViewBinding {

    override fun invoke(activity: ComponentActivity): WebViewBinding {
        val view = ActivityViewSource.findRootView(activity)
        var missingId = R.id.mainContentWebView
        val mainContentWebView = ViewFinder.findById(R.id.mainContentWebView, view) as WebView?
        if (mainContentWebView != null) {
            missingId = R.id.commonAppBar
            val commonAppBar = ViewFinder.findById(R.id.commonAppBar, view) as CommonAppBar?
            if (commonAppBar != null) {
                missingId = R.id.progressBar
                if (ViewFinder.findById(R.id.progressBar, view) as ProgressBar? != null) {
                    // The root must be a LinearLayout; any other type throws ClassCastException
                    // rather than the missing-view exception.
                    view as LinearLayout
                    missingId = R.id.statusBarView
                    if (ViewFinder.findById(R.id.statusBarView, view) as StatusBarView? != null) {
                        return WebViewBinding(mainContentWebView, commonAppBar)
                    }
                }
            }
        }
        // For example, if the web view is found but the app bar is not, missingId is
        // R.id.commonAppBar and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
