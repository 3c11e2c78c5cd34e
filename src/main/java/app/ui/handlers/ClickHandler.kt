/*
 * Routes several kinds of callback through one class: each instance holds a target object and an
 * index, and invoke casts the target and the argument to the types that index expects, then runs
 * that branch. Most branches return Unit, but indexes 3, 4 and 6 return whatever the delegated
 * call returns. If the target or argument has the wrong type for the index, the cast throws.
 */
package app.ui.handlers

import androidx.lifecycle.lifecycleScope
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Jc_2
import com.inmobi.media.hf_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.g_2
import app.analytics.Analytics as AnalyticsTracker
import He.PurchaseCallback
import app.callbacks2.GenerateRouteLayerFragment
import app.main.lifecycle.RatePermissionDelayCoroutine
import app.subscription.SubscriptionSku
import gps.speedometer.gpsspeedometer.odometer.activity.FinishAfterDelaySecond
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsMapViewActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTestDiscount119Activity
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import gps.speedometer.gpsspeedometer.odometer.view.PermissionLocationView
import app.analytics.Analytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import app.navigation2.NavigatorStateUpdate

/**
 * The index picks the branch once, at construction. Any value outside 0 to 7 falls to the else
 * branch, which expects a MainV20Activity.
 */
class ClickHandler(private val obj: Any?, private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                // p1 must be a non-null Boolean, or this cast throws.
                val isUpdated = p1 as Boolean
                with(obj as HistoryDetailsMapViewActivity) {
                    // When true, finishing is handed to FinishAfterDelaySecond in the activity's
                    // lifecycleScope, so it is cancelled if the activity is destroyed first. When
                    // false, the activity finishes at once.
                    if (isUpdated) {
                        lifecycleScope.launch(block = FinishAfterDelaySecond(this@with))
                    } else {
                        finish()
                    }
                }
                Unit
            }
            1 -> {
                with(obj as GenerateRouteLayerFragment) {
                    AnalyticsTracker.logEvent("reverse_route_click")
                    // Both ends are read from one snapshot before update is called, so the swap
                    // uses the values from before the change.
                    val state = viewModel.uiState.value
                    val startLocation = state.startPosition
                    val endLocation = state.endPosition
                    // Swap the route ends
                    viewModel.update(NavigatorStateUpdate(endLocation, startLocation, null))
                }
                Unit
            }
            2 -> {
                val activity = obj as IapTestDiscount119Activity
                // The same continue click is logged in several forms: keyed by
                // SubscriptionSku.versionKey, with and without activity.step(), and as simple and
                // categorised events. The true or false second argument separates the "_first"
                // style events from the plain ones.
                Analytics.logEvent(
                    "sub_continue_" + StringUtils.buildEventName(
                        StringUtils.buildEventName(SubscriptionSku.versionKey, "sub_continue_", "_first", true),
                        "sub_continue_", "_lifesale_first", true
                    ) + "_" + activity.step() + "_first",
                    true
                )
                Analytics.logEvent("sub_continue_" + SubscriptionSku.versionKey, false)
                Analytics.logEvent(
                    "sub_continue_" + StringUtils.buildEventName(
                        SubscriptionSku.versionKey, "sub_continue_", "_lifesale", false
                    ) + "_" + activity.step(),
                    false
                )
                Analytics.logSimpleEvent("sub_continue_first")
                Analytics.logCategoryEvent("subscription", "sub_continue")
                Analytics.logSimpleEvent("sub_continue_lifesale_first")
                Analytics.logCategoryEvent("subscription", "sub_continue_lifesale")
                Analytics.logSimpleEvent("sub_continue_" + activity.step() + "_first")
                Analytics.logCategoryEvent("subscription", "sub_continue_" + activity.step())
                // The purchase starts only after every event above has been logged. It uses the
                // activity's current mode and a PurchaseCallback built with the value 1.
                activity.makePurchase(activity.mode, PurchaseCallback(activity, 1))
                Unit
            }

            // The helper's result is passed back unchanged instead of Unit.
            3 -> Jc_2.g(obj as Jc_2, p1 as InMobiNative)
            4 -> hf_2.a(obj as hf_2, p1 as Throwable)
            5 -> {
                @Suppress("UNCHECKED_CAST")
                (obj as SendChannel<Any?>).trySend(p1 as e_2.a_2)
                Unit
            }
            // The constructed g_2 object is the return value of invoke.
            6 -> g_2(obj as a_2)
            7 -> {
                with(obj as PermissionLocationView) {
                    // When no listener is set, the click does nothing.
                    onLocationClickListener?.onGpsClick()
                }
                Unit
            }
            else -> {
                val isUPdate = p1 as Boolean
                with(obj as MainV20Activity) {
                    // The Boolean and the activity go to RatePermissionDelayCoroutine, launched in
                    // the activity's lifecycleScope.
                    lifecycleScope.launch(block = RatePermissionDelayCoroutine(isUPdate, this@with))
                }
                Unit
            }
        }
    }
}
