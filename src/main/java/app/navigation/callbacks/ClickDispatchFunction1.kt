/*
 * Routes a one-argument callback to one of six behaviours chosen by caseIndex, casting receiver to
 * the host type that case needs and p1 to the argument type it expects. Cases 0, 2, 3 and 4 are
 * click handlers whose argument is the clicked view. Case 1 and the else branch take a Boolean and
 * either launch a coroutine in the activity's lifecycleScope or take a direct fallback. Every case
 * returns Unit. Pairing a caseIndex with the wrong receiver throws ClassCastException at the cast.
 */
package app.navigation.callbacks

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.main.lifecycle.RateDoneCoroutine
import app.model.CommonLocationModel
import app.callbacks2.GenerateRouteLayerFragment
import gps.speedometer.gpsspeedometer.odometer.activity.FinishAfterDelay
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsMapViewActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTestDiscount119Activity
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.SearchHistoryManagerActivity
import gps.speedometer.gpsspeedometer.odometer.view.PermissionLocationView
import kotlinx.coroutines.launch

class ClickDispatchFunction1(
    val receiver: Any?,
    val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The cast only checks the argument's type; the clicked view itself is not used.
                p1 as AppCompatImageView
                val activity = receiver as SearchHistoryManagerActivity
                // Select-all toggle: when everything is already selected the selection is emptied,
                // otherwise it is rebuilt from every position in the adapter.
                if (activity.adapter.isAllSelected()) {
                    val adapter = activity.adapter
                    adapter.selectedItems.clear()
                    adapter.notifyDataSetChanged()
                } else {
                    val adapter2 = activity.adapter
                    val selectedItems = adapter2.selectedItems
                    // Clearing first keeps items that were already selected from being added a
                    // second time.
                    selectedItems.clear()
                    for (i in 0 until adapter2.itemCount) {
                        // A position whose item is null is skipped, so only non-null items become
                        // selected.
                        val item = adapter2.peek(i) as CommonLocationModel?
                        if (item != null) {
                            selectedItems.add(item)
                        }
                    }
                    adapter2.notifyDataSetChanged()
                }
                // Runs after either branch, so the select-all indicator matches the new selection.
                activity.updateSelectAllState()
            }
            1 -> {
                val result = p1 as Boolean
                val activity = receiver as HistoryDetailsMapViewActivity
                // True launches FinishAfterDelay in lifecycleScope, which cancels it if the
                // activity is destroyed first; false finishes the activity at once.
                if (result) {
                    activity.lifecycleScope.launch(block = FinishAfterDelay(activity))
                } else {
                    activity.finish()
                }
            }
            2 -> {
                p1 as AppCompatImageView
                (receiver as GenerateRouteLayerFragment).requireActivity().finish()
            }
            3 -> {
                p1 as TextView
                // Both analytics events are logged before restorePurchases is called.
                Analytics.logEvent("subscription", "sub_restore_click")
                Analytics.logFirstEvent("sub_restore_click_first")
                (receiver as IapTestDiscount119Activity).restorePurchases()
            }
            4 -> {
                p1 as TextView
                val onLocationClickListener = (receiver as PermissionLocationView).onLocationClickListener
                // With no listener set, the click does nothing.
                onLocationClickListener?.onLocationClick()
            }
            else -> {
                // This branch handles every caseIndex other than 0 to 4, not just 5.
                val result = p1 as Boolean
                val activity = receiver as MainV20Activity
                if (result) {
                    activity.lifecycleScope.launch(block = RateDoneCoroutine(activity))
                } else {
                    MainV20Activity.launchStartupTask(activity)
                }
            }
        }
        return Unit
    }
}
