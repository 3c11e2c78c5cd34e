/*
 * Packs several unrelated one-argument actions into a single Function1, with [kind] selecting the
 * action and [target] supplying the object it works on. Kinds 0 and 1 are click actions that log
 * analytics and then open the common-locations screen or start a purchase, and both return Unit.
 * Kind 2 renders a collection element, kinds 3 and 4 delegate to static helpers and return their
 * result, and any other kind forwards an image-view click to a help listener.
 */
package app.location

import He.PurchaseCallback
import app.subscription.SubscriptionSku
import app.ui.handlers.BaseIapActivity
import app.ui.handlers.StringUtils as FloatHash
import android.content.Intent
import android.widget.ImageView
import com.inmobi.ads.InMobiNative
import com.inmobi.media.I2_2
import com.inmobi.media.Jc_2
import com.inmobi.media.zc_2
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119GuideIapActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import gps.speedometer.gpsspeedometer.odometer.view.PermissionProtectView
import app.analytics.Analytics

/**
 * Shared one-argument handler whose behaviour is chosen by [kind]; [target] holds the object it acts on.
 */
class ViewActionHandler(val target: Any, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
        0 -> {
        Analytics.logEvent("nav", "map_more_click")
        val fragment = target as AddDestinationLayerFragment
        // When the launcher is null no screen opens, but the click event has already been logged.
        fragment.searchLauncher?.launch(
            Intent(fragment.requireContext(), CommonLocationsActivity::class.java)
        )
        return Unit
    }
        1 -> {
        val activity: BaseIapActivity = target as Test119GuideIapActivity
        // Each buildEventName call takes the previous call's result as its first argument. The
        // version key therefore passes through three steps with the suffixes _first, _year_first
        // and _guide_first in that order, and changing the nesting changes the logged name.
        Analytics.logCustomEvent(
            "sub_continue_" + FloatHash.buildEventName(
                FloatHash.buildEventName(
                    FloatHash.buildEventName(SubscriptionSku.versionKey, "sub_continue_", "_first", true),
                    "sub_continue_",
                    "_year_first",
                    true
                ), "sub_continue_", "_guide_first", true
            ),
            false
        )
        Analytics.logCustomEvent("sub_continue_" + FloatHash.buildEventName(SubscriptionSku.versionKey, "sub_continue_", "_year", false) + "_guide", false)
        Analytics.logFirstEvent("sub_continue_first")
        Analytics.logEvent("subscription", "sub_continue")
        Analytics.logFirstEvent("sub_continue_year_first")
        Analytics.logEvent("subscription", "sub_continue_year")
        Analytics.logFirstEvent("sub_continue_guide_first")
        Analytics.logEvent("subscription", "sub_continue_guide")
        // The purchase starts only after every event above is logged, and the callback receives
        // the activity and 2.
        activity.makePurchase(BaseIapActivity.getSkuId(), PurchaseCallback(activity, 2))
        return Unit
    }
        // The identity check stops a collection that contains itself from recursing while it is
        // rendered. Any other element, including null, goes through toString, so null gives
        // "null".
        2 -> return if (p1 === target) "(this Collection)" else p1.toString()
        3 -> return Jc_2.h(target as Jc_2, p1 as InMobiNative)
        4 -> return zc_2.a(target as IntArray, p1 as I2_2)
        }
        // In the default branch p1 must be an ImageView. If no click listener is set, nothing
        // happens and Unit is still returned.
        val view = p1 as ImageView
        (target as PermissionProtectView).onProtectClickListener?.onHelpClick(view)
        return Unit
    }

}
