/*
 * Runs one of several callbacks through a single Function1, with the branch fixed by kind at
 * construction. Each branch casts target and param to the types it expects; a mismatch throws
 * ClassCastException at the cast. Kinds 0, 1, 3 and 4 launch a coroutine in the lifecycle scope of
 * the activity, fragment or dialog involved. Kind 2 and any kind above 5 call the target directly.
 * Kind 5 returns what Jc_2.d gives, and every other kind returns Unit.
 */
package app.ui.handlers

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import app.callbacks2.GenerateRouteLayerFragment
import app.location.AddDestinationLayerFragment
import app.location.ClickHomeLocationCoroutine
import app.settings.dialog.SpeedLimitDialog
import app.settings.dialog.WarnSpeedSaveContinuation
import app.settings.dialog.lifecycleScope
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Jc_2
import app.analytics.Analytics
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity
import gps.speedometer.gpsspeedometer.odometer.view.PermissionProtectView
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundLinearLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter

class ActionDispatcher(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        val target = target
        when (kind) {
            0 -> {
                // param may be null, and only an explicit true launches the coroutine, so false or
                // null does nothing.
                val granted = param as Boolean?
                if (granted == true) {
                    val activity = target as BaseActivity
                    activity.lifecycleScope.launch(block = BaseActivity.PermissionGrantedCoroutine(activity))
                }
                return Unit
            }
            1 -> {
                val activity = param as HistoryTabListActivity
                val trip = target as RecyclerAdapter
                // HistoryDetailActions builds this with kind 1 and the trip as target, so param
                // here is the host activity whose scope runs the export.
                activity.lifecycleScope.launch(block = ExportTripCoroutine(activity, trip))
                return Unit
            }
            2 -> {
                // The cast only checks the clicked view's type, and the view itself is not used.
                param as AppCompatTextView
                (target as GenerateRouteLayerFragment).showCarModifyPosition(true)
                return Unit
            }
            3 -> {
                param as DJRoundLinearLayout
                Analytics.logEvent("nav", "map_home_click")
                val fragment = target as AddDestinationLayerFragment
                // The click is logged on the calling thread before the coroutine starts on
                // Dispatchers.IO.
                fragment.lifecycleScope.launch(Dispatchers.IO, block = ClickHomeLocationCoroutine(fragment))
                return Unit
            }
            4 -> {
                param as TextView
                val dialog = target as SpeedLimitDialog
                dialog.lifecycleScope.launch(block = WarnSpeedSaveContinuation(dialog))
                return Unit
            }
            // This is the only branch whose result is not Unit.
            5 -> return Jc_2.d(target as Jc_2, param as InMobiNative)
            else -> {
                param as TextView
                (target as PermissionProtectView).onProtectClickListener?.onBatteryLimitClick()
                return Unit
            }
        }
    }
}
