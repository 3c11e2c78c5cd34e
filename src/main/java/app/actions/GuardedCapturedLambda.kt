/*
 * Dispatches a one-argument callback to one of nine actions, using the kind given at construction.
 * The target is the captured receiver, and each call casts the target and argument to what its
 * case expects, so a mismatch throws ClassCastException. The cases cover view clicks, the splash
 * flow, swapping a route's endpoints, starting a subscription purchase with its tracking events,
 * and forwarding results or errors to the receiver.
 */
package app.actions

import D0.I_2
import app.analytics.Analytics as AnalyticsTracker
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.inmobi.media.W_2
import com.inmobi.media.Z_2
import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment
import gps.speedometer.gpsspeedometer.odometer.view.MainAppBarView
import app.callbacks3.DispatchAction as PurchaseResultCallback
import app.callbacks3.LogCallback as PlanContinueCallback
import events.EventCallback as ContinueCallback
import app.settings2.AppPreferences
import app.subscription.SubscriptionSku
import tracking.TrackedEvent

class GuardedCapturedLambda(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val value = p1 as View
                val recv = target as Function0<*>
                recv.invoke()
                return Unit
            }
            1 -> {
                val value = p1 as Boolean
                // A false result sends the splash screen to the main screen now. A true result
                // only sets the static skipToMain flag and leaves navigation to whatever reads it.
                if (!value) {
                    val recv = target as SplashActivity
                    recv.goMain()
                } else {
                    SplashActivity.skipToMain = true
                }
                return Unit
            }
            2 -> {
                val value = p1 as AppCompatImageView
                AnalyticsTracker.trackEvent("reverse_route_click")
                val recv = target as TransportModeSelectorFragment
                // Swaps start and end. If the new start (the old end) is null, the "from" field
                // requests focus. If the new end is null, the "to" field requests focus, and when
                // both are null it asks last.
                val start = recv.startPosition
                val end = recv.endPosition
                recv.startPosition = end
                recv.endPosition = start
                if (end == null) {
                    recv.binding.edtFrom.requestFocus()
                }
                if (recv.endPosition == null) {
                    recv.binding.edtTo.requestFocus()
                }
                recv.fillInputs()
                return Unit
            }
            3 -> {
                val value = p1 as TextView
                val recv = target as IapTest119Activity
                // The variant is loaded from preferences only when versionKey is empty, and once
                // set it is reused on later clicks.
                if (SubscriptionSku.versionKey.isEmpty()) {
                    SubscriptionSku.versionKey = AppPreferences.instance.readVariant()
                }
                // For example, "Y2" gives index 2 and the event name "sub_continue_2". Any other
                // key gives -1, which yields "sub_continue_-1".
                val subPlanIndex = when (SubscriptionSku.versionKey) {
                    "Y1" -> 1
                    "Y2" -> 2
                    "Y3" -> 3
                    else -> -1
                }
                val initiatePurchase = "sub_continue"
                val key = "sub_continue_$subPlanIndex"
                val value2 = PlanContinueCallback(0)
                val purchaseEventPair1 = TrackedEvent(key, value2)
                val value3 = ContinueCallback(0)
                val purchaseEventPair2 = TrackedEvent(initiatePurchase, value3)
                val eventPairs = arrayOf(purchaseEventPair1, purchaseEventPair2)
                // Both events go through the same steps in order: the callback receives the event
                // name, and then the selected product id and the subscription suffix are attached.
                for (iteration in 0 until 2) {
                    val eventPair = eventPairs[iteration]
                    val eventName = eventPair.name
                    eventPair.callback.invoke(eventName)
                    eventPair.attach(recv.viewModel.selectedProduct.productId)
                    eventPair.attach(recv.getSubscriptionSuffix())
                }
                val sku = recv.viewModel.selectedProduct.sku
                val detailsCallback = PurchaseResultCallback(recv, 0)
                // The purchase starts only after both events are handled, and the result comes
                // back through the callback bound to this activity.
                recv.makePurchase(sku, detailsCallback)
                return Unit
            }
            4 -> {
                return Z_2.a(target as Z_2, p1 as W_2)
            }
            5 -> {
                val value = p1 as View
                val recv = target as MainAppBarView
                recv.itemClickListener?.onBadgeClick()
                return Unit
            }
            6 -> {
                val value = p1 as Throwable
                val recv = target as qd.b_2
                // The Throwable is not inspected; any error simply closes the receiver.
                recv.close()
                return Unit
            }
            7 -> {
                I_2.a_2.g(p1 as I_2.a_2, target as I_2, 0, 0)
                return Unit
            }
            else -> {
                val value = p1 as td.g_2.a_2
                val recv = target as com.moloco.sdk.internal.http.b_2
                // The value is passed through unchanged to the receiver's own invoke.
                recv.invoke(value)
                return Unit
            }
        }
    }
}
