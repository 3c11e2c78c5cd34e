/*
 * Dispatches one argument to one of eight behaviours selected by kind, casting owner and argument
 * to the types each branch expects, so a mismatched pair throws ClassCastException. The branches
 * cover: a navigation start gated by a usage limit, location and panel coroutines launched in a
 * lifecycle scope, forwarding of ad and stream events, closing the notification-retain dialog, the
 * battery-limit tap, and ending a job from an optional cause. Only kind 3 returns something other
 * than Unit.
 */
package app.callbacks2

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.config.UsageLimitConfig
import app.dialog.LimitReachedDialog
import app.dialog.NotificationRetainDialog
import app.handlers.DialogActionHandler
import app.location.AddDestinationLayerFragment
import app.location.LocationCoroutine
import controls.ActionPanel
import app.billing.RegionChecker
import app.settings2.AppPreferences
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Jc_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e_2
import gps.speedometer.gpsspeedometer.odometer.view.PermissionProtectView
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import td.G_2

/**
 * Shared single-argument callback; [kind] selects the behaviour and [owner] is the object it acts on.
 */
class ViewActionHandler(
    val owner: Any,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(view2: Any?): Any {
        when (kind) {
            0 -> {
                val container = view2 as DJRoundConstraintLayout
                val permissionAssetLoader = owner as PermissionAssetLoader
                // Non-exempt users are checked against the loaded limit. With a limit of 3 and
                // usageCount 3, the LimitReachedDialog appears with its confirm wired to
                // DialogActionHandler kind 3, and the early return skips launchNavigation. Exempt
                // users launch directly.
                if (!RegionChecker.isExempt() && !RegionChecker.isExempt()) {
                    UsageLimitConfig.load()
                    val limit = UsageLimitConfig.getLimit()
                    if (AppPreferences.usageCount >= limit) {
                        val dialog = LimitReachedDialog(permissionAssetLoader.Z())
                        dialog.onConfirm = DialogActionHandler(permissionAssetLoader, 3)
                        dialog.show()
                        return Unit
                    }
                }
                permissionAssetLoader.launchNavigation()
                return Unit
            }
            1 -> {
                val view = view2 as AppCompatImageView
                val addDestinationLayerFragment = owner as AddDestinationLayerFragment
                Analytics.log("nav", "map_location_click")

                // lifecycleScope ties the coroutine to the fragment's lifecycle, so it is
                // cancelled when that lifecycle is destroyed.
                addDestinationLayerFragment.lifecycleScope.launch(
                    block = LocationCoroutine(addDestinationLayerFragment, null)
                )
            }

            2 -> {
                val textView = view2 as TextView
                val actionPanel = owner as ActionPanel
                actionPanel.lifecycleScope.launch(
                    block = ActionPanel.ClickCoroutine(actionPanel, null)
                )
            }
            3 -> {
                return Jc_2.b(owner as Jc_2, view2 as InMobiNative)
            }

            4 -> {
                val event = view2 as e_2.b_2
                @Suppress("UNCHECKED_CAST")
                val streamScope = owner as SendChannel<Any?>

                // trySend does not suspend and its result is ignored, so an event the channel
                // cannot accept is dropped without an exception.
                streamScope.trySend(event)

               return Unit
            }

            5 -> {
                val view = view2 as View
                val notificationRetainDialog = owner as NotificationRetainDialog
                val listener = notificationRetainDialog.listener
                // Mirrors the retain confirm in FragmentActionHandler, but notifies onDismiss and
                // logs the close events instead.
                listener?.onDismiss(notificationRetainDialog)
                Analytics.logFirst("notification_retain_close_first")
                Analytics.log("notification", "notification_retain_close")
                notificationRetainDialog.dismiss()
            }

            6 -> {
                val textView = view2 as TextView
                (owner as PermissionProtectView).onProtectClickListener?.onBatteryLimitClick()
            }

            else -> {
                val cause = view2 as Throwable?
                val job: CompletableJob = owner as CompletableJob
                // A non-null cause cancels the job with that cause attached. A null cause
                // completes the job normally.
                if (cause != null) {
                    G_2.a.h("Cancelling request because engine Job failed with error: $cause")
                    job.cancel("Engine failed", cause)
                } else {
                    G_2.a.h("Cancelling request because engine Job completed")
                    job.complete()
                }
            }
        }
      // Kinds 1, 2, 5, 6 and the default branch all reach this shared return.
      return Unit
    }
}
