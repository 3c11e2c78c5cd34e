/*
 * Routes one click or completion argument to one of seven behaviours chosen by kind. Each branch
 * casts owner and the argument to the types it expects, so a mismatched pair throws
 * ClassCastException. Kinds 0 to 4 push a transport value into the navigation state, open
 * destination search over the current layer, log guide-bubble taps before advancing, confirm the
 * notification-retain dialog, and forward the battery-limit tap. Kind 5 and every other kind
 * handle an optional Throwable, and every branch returns Unit.
 */
package app.callbacks2

import android.view.View
import android.widget.TextView
import app.analytics.Analytics
import app.analytics.Analytics as AnalyticsTracker
import app.dialog.NotificationRetainDialog
import app.location.AddDestinationLayerFragment
import app.location.SearchDestinationFragment
import app.navigation2.NavigatorStateUpdate as RouteStateUpdate
import app.subscription.GuideHelper
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.PermissionProtectView
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundLinearLayout
import io.ktor.utils.io.a_2
import kotlinx.coroutines.DisposableHandle

/**
 * Shared single-argument callback; [kind] selects the behaviour and [owner] is the object it acts on.
 */
class FragmentActionHandler(
    val owner: Any,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(view2: Any?): Any {
        when(kind){
            0 -> {
                val value = view2 as Int
                val permissionAssetLoader = owner as PermissionAssetLoader
                // The change_transport_mode event is logged only when mode is 1, but the update
                // below runs in every mode. That update passes null in the first two slots and the
                // value in the third, the slot ResultCallback2 fills with the transport type.
                if (permissionAssetLoader.mode == 1) {
                    AnalyticsTracker.track("change_transport_mode")
                }

                // 设置
                (permissionAssetLoader.getNavViewModel()).update(
                    RouteStateUpdate(null, null, value)
                )

                return Unit
            }
            1->{
                val view = view2 as DJRoundLinearLayout
                val addDestinationLayerFragment = owner as AddDestinationLayerFragment
                Analytics.logFirst("search_input_first")
                Analytics.log("nav", "search_input")

                val newFragment = SearchDestinationFragment()
                val tag: String = SearchDestinationFragment::class.java.simpleName
                try {
                    val fragmentTransaction =
                        addDestinationLayerFragment.parentFragmentManager.beginTransaction()
                    // The search fragment is added into container_search_fragment and this layer
                    // is hidden in the same transaction. The back-stack entry, tagged with the
                    // class name, lets Back reverse both steps.
                    fragmentTransaction.add(
                        R.id.container_search_fragment, newFragment
                    )
                    fragmentTransaction.hide(addDestinationLayerFragment)
                    fragmentTransaction.addToBackStack(tag)
                    // commitAllowingStateLoss lets the commit proceed even after state has been
                    // saved. Any exception from the transaction is only printed, so the click
                    // leaves the screen as it was.
                    fragmentTransaction.commitAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Unit
            }
            2 ->{
                val view = view2  as View
                owner as GuideHelper
                // The four checks are independent, so each matching bubble or icon logs its own
                // pair of events, and a view matching none still reaches doNext. Tapping gpsIcon,
                // for example, logs the gps pair and then advances.
                if (view == owner.binding.gpsBubble || view == owner.binding.gpsIcon) {
                    Analytics.log("gauge", "guide_bubble_gps_click")
                    Analytics.logFirst("guide_bubble_gps_click_first")
                }

                if (view == owner.binding.historyBubble || view == owner.binding.historyIcon) {
                    Analytics.log("gauge", "guide_bubble_history_click")
                    Analytics.logFirst("guide_bubble_history_click_first")
                }

                if (view== owner.binding.landscapeBubble || view == owner.binding.landscapeIcon) {
                    Analytics.log("gauge", "guide_bubble_landscape_click")
                    Analytics.logFirst("guide_bubble_landscape_click_first")
                }

                if (view == owner.binding.startBubble || view == owner.binding.startIcon) {
                    Analytics.log("gauge", "guide_bubble_start_click")
                    Analytics.logFirst("guide_bubble_start_click_first")
                }

                owner.doNext()
                return Unit
            }
            3 -> {
                val textView = view2 as TextView
                val notificationRetainDialog = owner as NotificationRetainDialog
                val listener = notificationRetainDialog.listener
                // The listener, if set, is told before the analytics and the dismiss. With no
                // listener the dialog still logs and closes.
                listener?.onRetain(notificationRetainDialog)
                Analytics.logFirst("notification_retain_ok_first")
                Analytics.log("notification", "notification_retain_ok")
                notificationRetainDialog.dismiss()
                return Unit
            }
            4 -> {
                // A null onProtectClickListener makes the tap do nothing.
                val textView =  view2 as TextView
                (owner as PermissionProtectView).onProtectClickListener?.onBatteryLimitClick()
                return Unit
            }
            5->{
                val exception =  view2 as Throwable?
                if (exception != null) {
                    // A null throwable is ignored. A non-null one is passed to b() only when h()
                    // returns false.
                    val channel =  owner as a_2
                    if (!channel.h()) {
                        channel.b(exception)
                    }
                }
                return Unit
            }
            else -> {
                 // Every kind other than 0 to 5 lands here and disposes the handle whether or not
                 // a cause was given.
                 val cause = view2 as Throwable?
                (owner as DisposableHandle).dispose()
                return Unit
            }
        }

    }


}
