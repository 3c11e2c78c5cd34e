/*
 * Builds a FeedbackActivityBinding for a ComponentActivity by finding the activity's root view and
 * looking up each expected child view by its id. Each lookup casts the found view to its expected
 * widget type, and a null result stops the build at once through missingId, which throws with the
 * id's resource name. Lookups run in a fixed order, so only the first absent id is ever reported.
 * The class is used as a one-argument function from activity to binding.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.helper.widget.Layer
import androidx.recyclerview.widget.RecyclerView
import app.binding.FeedbackActivityBinding
import com.google.android.material.chip.ChipGroup
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import gps.speedometer.gpsspeedometer.odometer.view.FeedbackScrollView
import gps.speedometer.gpsspeedometer.odometer.view.StatusBarView
import gps.speedometer.gpsspeedometer.odometer.view.ThemeRootView
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView
import kotlin.jvm.internal.Lambda
import app.util.MiscUtils
import viewsource.ActivityViewSource

/**
 * The arity value is passed straight to Lambda, while invoke itself always takes exactly one
 * activity.
 */
class FeedbackBindingFactory(arity: Int) : Lambda<FeedbackActivityBinding>(arity),
    Function1<ComponentActivity, FeedbackActivityBinding> {
  override fun invoke(activity: ComponentActivity): FeedbackActivityBinding {
    val root = ActivityViewSource.findRootView(activity)
    // The nullable cast only handles a missing view: a view that exists but has another type
    // throws ClassCastException instead of reaching missingId.
    val guideline = MiscUtils.findNestedView(R.id.guideline, root) as Layer? ?:
        return missingId(root, R.id.guideline)
    val adViewContainer = MiscUtils.findNestedView(R.id.ad_view_container, root) as FrameLayout? ?:
        return missingId(root, R.id.ad_view_container)
    val appBar = MiscUtils.findNestedView(R.id.app_bar, root) as CommonAppBar? ?:
        return missingId(root, R.id.app_bar)
    val selectSubject = MiscUtils.findNestedView(R.id.cl_select_subject, root) as LinearLayoutCompat? ?:
        return missingId(root, R.id.cl_select_subject)
    val mainContent = MiscUtils.findNestedView(R.id.ll_main_content, root) as LinearLayoutCompat? ?:
        return missingId(root, R.id.ll_main_content)
    val imageList = MiscUtils.findNestedView(R.id.rv_image_list, root) as RecyclerView? ?:
        return missingId(root, R.id.rv_image_list)
    val inputContent = MiscUtils.findNestedView(R.id.rv_input_content, root) as AppCompatEditText? ?:
        return missingId(root, R.id.rv_input_content)
    val selectTypes = MiscUtils.findNestedView(R.id.rv_select_types, root) as ChipGroup? ?:
        return missingId(root, R.id.rv_select_types)
    val feedbackContact = MiscUtils.findNestedView(R.id.tv_feedback_contact, root) as AppCompatTextView? ?:
        return missingId(root, R.id.tv_feedback_contact)
    // This cast has no null branch, so a root of any other type throws ClassCastException here,
    // after the earlier lookups have already passed.
    val themeRoot = root as ThemeRootView
    val okButton = MiscUtils.findNestedView(R.id.tv_ok_button, root) as DJRoundTextView? ?:
        return missingId(root, R.id.tv_ok_button)
    val statusBar = MiscUtils.findNestedView(R.id.v_status_bar, root) as StatusBarView? ?:
        return missingId(root, R.id.v_status_bar)
    val rootContent = MiscUtils.findNestedView(R.id.vscv_root_content, root) as FeedbackScrollView? ?:
        return missingId(root, R.id.vscv_root_content)
    val webContainer = MiscUtils.findNestedView(R.id.web_container, root) as TextView? ?:
        return missingId(root, R.id.web_container)
    // The arguments are positional, so their order must match the binding's constructor; only nine
    // of the views found above are passed.
    return FeedbackActivityBinding(adViewContainer, appBar, mainContent, imageList, inputContent,
        selectTypes, feedbackContact, okButton, rootContent)
  }

  // Reports a required child view that is absent from the inflated layout
  private fun missingId(root: View, id: Int): Nothing {
    // getResourceName returns the full "package:type/entry" form, so R.id.app_bar gives a name
    // ending in ":id/app_bar".
    val resourceName = root.resources.getResourceName(id)
    // The return type Nothing lets each lookup above use this call as the right side of its elvis
    // operator.
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }
}
