/*
 * Routes several single-argument callbacks through one Function1 class. kind picks the branch, and
 * both target and p1 are cast to the types that branch expects, so a mismatched pair throws
 * ClassCastException. Kinds 0 to 5 perform a side effect and return Unit, kind 6 returns a
 * formatted string, and any other kind returns target itself.
 */
package app.navigation.callbacks

import app.analytics.Analytics
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import billing.client.BillingClientManager as BillingManager
import billing.ConsumeRequest
import com.android.billingclient.api.Purchase
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment
import gps.speedometer.gpsspeedometer.odometer.view.MainAppBarView
import headers.HttpHeadersBuilder
import io.ktor.utils.io.i_2
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import app.model.CommonLocationModel
import purchase.ConsumeResultCallback
import request.RequestHeaders
import response.ResponseContext
import app.analytics.Analytics as AnalyticsTracker

class DispatchingFunction12(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function1<Any?, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            val item = p1 as CommonLocationModel
            val activity = target as CommonLocationsActivity
            activity.hideKeyboard()
            val type = item.type
            // Home and company entries without an address are edited instead of returned.
            if (type != "HOME" && type != "COMPANY" || item.address.length != 0) {
                val intent = Intent()
                intent.putExtra("selected_location", item)
                // -1 is Activity.RESULT_OK, and the model travels back under selected_location.
                activity.setResult(-1, intent)
                activity.finish()
            } else {
                activity.openLocationEditor(item)
            }
            Unit
        }
        1 -> {
            val activity = target as DebugActivity
            val purchases = p1 as ArrayList<Purchase>
            val skus = arrayOf(
                "speedometer.lifetime.v1", "speedometer.lifetime.v2", "speedometer.lifetime.v3",
                "speedometer.lifetime.v4"
            )
            for (sku in skus) {
                // Each lifetime product is looked up on its own, so a purchase listing several of
                // them gets one consume request per matching product, and products with no
                // purchase are skipped.
                val purchase = purchases.firstOrNull { it.products.contains(sku) }
                if (purchase != null) {
                    val billing = BillingManager.getInstance()
                    val callback = ConsumeResultCallback(sku)
                    synchronized(billing) {
                        val context: Context = activity.applicationContext
                        BillingManager.log(context, "consume")
                        billing.runWhenReady(context, ConsumeRequest(billing, purchase, context, callback))
                    }
                }
            }
            Unit
        }
        2 -> {
            val mode = p1 as Int
            (target as TransportModeSelectorFragment).transportMode = mode
            AnalyticsTracker.track(
                "route_search_mode_" + when (mode) {
                    0 -> "car"
                    1 -> "bicy"
                    2 -> "walk"
                    else -> ""
                }
            )
            Unit
        }
        3 -> {
            // The cast only checks the clicked view's type; the view itself is not used.
            p1 as TextView
            Analytics.logEvent("sub_restore_click" + "_first")
            Analytics.logCategoryEvent("subscription", "sub_restore_click")
            (target as IapTest119Activity).restorePurchases()
            Unit
        }
        4 -> {
            val headers: HttpHeadersBuilder = p1 as RequestHeaders
            // The header value is the target string this instance was built with.
            headers.append("Content-Encoding", target as String)
            Unit
        }
        5 -> {
            p1 as ImageView
            (target as MainAppBarView).itemClickListener?.onLogoClick()
            Unit
        }
        6 -> {
            val projection = p1 as KTypeProjection
            target as TypeReference
            // A null variance marks a star projection, printed as *; otherwise the type text is
            // prefixed with in or out, and nothing is added for invariant, so an OUT projection of
            // type T prints as "out T".
            if (projection.variance == null) {
                "*"
            } else {
                val typeString = (projection.type as? TypeReference)?.toString() ?: projection.type.toString()
                when (projection.variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        else -> {
            p1 as ResponseContext
            target as i_2
        }
    }
}
