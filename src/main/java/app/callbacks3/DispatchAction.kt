/*
 * Runs a no-argument action chosen by kind and returns its result. Kind 0 sends
 * subscription-success events for the subscription screen, kind 1 returns we_2.c, and kinds 2 and
 * 3 combine two flows into a StateFlow. Any other kind sends a video player's pending tracking
 * URLs. Each branch casts target to the type its kind needs.
 */
package app.callbacks3

import app.settings2.AppPreferences
import app.subscription.SubscriptionSku
import com.inmobi.media.we_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.C0_2
import events.EventCallback
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import tracking.TrackedEvent

class DispatchAction(val target: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = target as IapTest119Activity
            // The SKU group is loaded the same lazy way as in the close-click handler.
            if (SubscriptionSku.versionKey.length == 0) {
                SubscriptionSku.versionKey = AppPreferences.instance.readSkuGroup()
            }
            // For example, "Y3" names the first event sub_success_3, and any other key names it
            // sub_success_-1.
            val planIndex = when (SubscriptionSku.versionKey) {
                "Y1" -> 1
                "Y2" -> 2
                "Y3" -> 3
                else -> -1
            }
            // The plan event logs through LogCallback kind 0 and the generic one through
            // EventCallback kind 1.
            val events = arrayOf(
                TrackedEvent("sub_success_$planIndex", LogCallback(0)),
                TrackedEvent("sub_success", EventCallback(1))
            )
            // Each event is sent once as is, then per product, per source and per product and source
            for (event in events) {
                event.callback(event.name)
                event.attach(activity.viewModel.selectedItem.productId)
                event.attach(activity.getSubscriptionSuffix())
                // With product id p and suffix s this attaches p_s.
                event.attach(activity.viewModel.selectedItem.productId + "_" + activity.getSubscriptionSuffix())
            }
            Unit
        }
        1 -> we_2.c(target as we_2)
        2 -> {
            val renderer = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m_2
            // Eagerly starts collecting at once in the renderer's scope e, and the StateFlow holds
            // false until the combined flow first emits.
            combine(renderer.m, renderer.k.l(), com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j_2(3, null))
                .stateIn(renderer.e, SharingStarted.Eagerly, false)
        }
        3 -> {
            val template = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.c_2
            // Same pattern as kind 2, using the template's scope b.
            combine(template.g, template.d.g, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.b_2(3, null))
                .stateIn(template.b, SharingStarted.Eagerly, false)
        }
        else -> {
            val player = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h_2
            val tracker = player.q
            val position = player.z
            val urls = tracker.a
            // The URLs are sent only once
            if (urls != null) {
                (tracker.c as C0_2).a(urls, null, position, player.i)
                // Clearing the field makes any later call skip the send.
                tracker.a = null
            }
            Unit
        }
    }
}
