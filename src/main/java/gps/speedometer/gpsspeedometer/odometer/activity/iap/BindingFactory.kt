/*
 * Builds ActivityIap128SubBinding by hand from an activity's root view. Each id is looked up
 * through ViewFinder and cast to its expected type, so a missing view throws a
 * NullPointerException with the resource name, and a view of another type throws a
 * ClassCastException. Only the views the activity uses are kept and passed to the constructor; the
 * rest are checked and then dropped. Extending Lambda with arity 1 and implementing the function
 * type lets an instance serve as the factory passed to viewBinding.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.internal.findRootView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.databinding.ActivityIap128SubBinding
import gps.speedometer.gpsspeedometer.odometer.view.StatusBarView
import kotlin.jvm.internal.Lambda
import views.ViewFinder

/**
 * The arity of 1 matches the single ComponentActivity parameter of invoke.
 */
class BindingFactory : Lambda<ActivityIap128SubBinding>(1), (ComponentActivity) -> ActivityIap128SubBinding {
    override operator fun invoke(activity: ComponentActivity): ActivityIap128SubBinding {
        val view = findRootView(activity)

        // Every view of the layout must be present; the first missing one fails with its resource name
        fun required(id: Int): View = ViewFinder.find(id, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups run in this order, so when several views are missing only the first one is
        // reported.
        val bar = required(R.id.bar) as ConstraintLayout
        val barHead = required(R.id.bar_head) as ConstraintLayout
        val btClose = required(R.id.bt_close) as ImageView
        val clSwitch = required(R.id.cl_switch) as ConstraintLayout
        val scYear = required(R.id.sc_year) as SwitchCompat
        val tv1Title = required(R.id.tv_1_title) as TextView
        // Casts the root itself; a root that is not a ConstraintLayout fails here with a
        // ClassCastException.
        view as ConstraintLayout
        val ivFunction1 = required(R.id.iv_function_1) as ImageView
        val ivFunction2 = required(R.id.iv_function_2) as ImageView
        val ivFunction3 = required(R.id.iv_function_3) as ImageView
        val ivFunction4 = required(R.id.iv_function_4) as ImageView
        // The result is discarded; the call only checks that the view exists and has this type.
        required(R.id.iv_logo) as ImageView
        required(R.id.layout_content) as ConstraintLayout
        required(R.id.tv_features_title) as AppCompatTextView
        required(R.id.iv_plan_check) as ImageView
        val clPlan6 = required(R.id.cl_plan_6) as LinearLayout
        required(R.id.tv_trial_hint) as TextView
        val llPlanYear = required(R.id.ll_plan_year) as TextView
        // All thirteen spacers must exist as Space views, even though none reaches the binding.
        required(R.id.space_1) as Space
        required(R.id.space_2) as Space
        required(R.id.space_3) as Space
        required(R.id.space_4) as Space
        required(R.id.space_5) as Space
        required(R.id.space_6) as Space
        required(R.id.space_7) as Space
        required(R.id.space_8) as Space
        required(R.id.space_9) as Space
        required(R.id.space_10) as Space
        required(R.id.space_11) as Space
        required(R.id.space_12) as Space
        required(R.id.space_13) as Space
        // StatusBarView is this app's own view class, so the layout has to use it under this id.
        required(R.id.status_bar) as StatusBarView
        val tvLegal = required(R.id.tv_legal) as TextView
        required(R.id.scroll_view) as ScrollView
        val tvLockAlready = required(R.id.tv_lock_already) as TextView
        required(R.id.tv_function_1) as AppCompatTextView
        required(R.id.tv_function_2) as AppCompatTextView
        required(R.id.tv_function_3) as AppCompatTextView
        required(R.id.tv_function_4) as AppCompatTextView
        required(R.id.tv_plan_main_title) as TextView
        val tvPlanMonthNum = required(R.id.tv_plan_month_num) as TextView
        val tvPlanYearNum = required(R.id.tv_plan_year_num) as TextView
        val tvPlanYearPrice = required(R.id.tv_plan_year_price) as TextView
        val tvPlanYearTrial = required(R.id.tv_plan_year_trial) as TextView
        val tvSubSave = required(R.id.tv_sub_save) as TextView
        required(R.id.tv_plan_trial_title) as TextView
        required(R.id.ll_features) as LinearLayout
        required(R.id.iv_top_bg) as ImageView
        // Arguments are passed by position, and many share the TextView type, so swapping two of
        // them would still compile but wire the wrong views.
        return ActivityIap128SubBinding(
            bar,
            barHead,
            btClose,
            clSwitch,
            scYear,
            tv1Title,
            ivFunction1,
            ivFunction2,
            ivFunction3,
            ivFunction4,
            clPlan6,
            llPlanYear,
            tvLegal,
            tvLockAlready,
            tvPlanMonthNum,
            tvPlanYearNum,
            tvPlanYearPrice,
            tvPlanYearTrial,
            tvSubSave,
        )
    }
}
