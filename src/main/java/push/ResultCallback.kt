/*
 * Implements activity-result, task, click, inset and player-listener callbacks in one class, and
 * every method casts target to the object it serves. Activity results and clicks branch on type.
 * Type 6 turns a location-permission result map into UI state on the permission settings screen,
 * and other results are passed to a video activity's store installer.
 */
package push

import androidx.activity.result.ActivityResult
import activityresult.ResultListener
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.billing.ProxyResultCallback
import app.billing.RegionChecker
import app.navigation.callbacks.DispatchingFunction12
import app.simulation.PermissionRequester
import app.ui.handlers.CallbackSuspendAction
import app.view.compat.OnApplyWindowInsetsListener
import app.view.compat.WindowInsetsHolder
import billingcore.BillingManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import coroutines.CoroutineBuilders
import gps.speedometer.gpsspeedometer.odometer.activity.PermissionSettingsActivity
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity
import logging.Logger
import ltd.sd.common.core.activity.PolicyActivity
import media3common.Player
import media3exoplayer.ExoPlayerImpl
import media3exoplayer.PlaybackState
import media3util.ListenerList
import widget.EventListener

class ResultCallback(val target: Any, val type: Int) : OnCompleteListener<Any?>, SuccessContinuation<Any?, Any?>, EventListener, OnApplyWindowInsetsListener, ResultListener, ListenerList.Event {
    public override fun onActivityResult(obj: Any?) {
        when (type) {
            6 -> {
                val map = obj as Map<*, *>
                // A permission that is absent from the result map counts as denied.
                val hasFineLocation: Boolean = (map["android.permission.ACCESS_FINE_LOCATION"] as Boolean?) ?: false
                val hasCoarseLocation: Boolean = (map["android.permission.ACCESS_COARSE_LOCATION"] as Boolean?) ?: false
                Logger.tag("PermissionUtils").info("PermissionUtils reqLocationPermissionUtils 位置权限授权结果 hasFineLocationPermission $hasFineLocation hasCoarseLocationPermission $hasCoarseLocation")
                val callback = (this.target as PermissionRequester).callback
                // Without a registered callback the result is only logged.
                if (callback != null) {
                    val permissionSettingsActivity = callback.owner as PermissionSettingsActivity
                    CoroutineBuilders.launchDefault(permissionSettingsActivity.lifecycleScope, null, null, CallbackSuspendAction(2, null), 3)
                    if (hasFineLocation) {
                        // locationOn is only switched on here, never off. The granted mark follows
                        // fine location alone, so coarse-only access shows as not granted.
                        permissionSettingsActivity.locationOn = true
                    }
                    val companion = PermissionSettingsActivity.companion
                    permissionSettingsActivity.binding.locationItem.setGranted(hasFineLocation)
                }
            }
            else -> {
                val result = obj as ActivityResult
                val resultFlow = VastActivity.d
                MolocoLogger.info("VastActivity", "Activity result received: resultCode=${result.resultCode}")
                MolocoLogger.info("VastActivity", "Activity result received: resultData=${result.data}")
                val storeInstaller = (target as VastActivity).c
                // The result code and data are only logged, and the installer is called the same
                // way whatever the result.
                storeInstaller.a()
            }
        }
    }

    public override fun onApplyWindowInsets(view: View?, insets: WindowInsetsHolder): WindowInsetsHolder {
        return PolicyActivity.applyWindowInsets(target as PolicyActivity, view, insets)
    }

    public override fun onEvent() {
        when (type) {
            3 -> {
                val bindingProperties = DebugActivity.bindingProperties
                val regionChecker = RegionChecker
                val debugActivity = target as DebugActivity
                val callback = DispatchingFunction12(debugActivity, 1)
                // The region check result is routed back through a DispatchingFunction12 wrapped
                // in ProxyResultCallback.
                BillingManager.getInstance().checkRegion(debugActivity, ProxyResultCallback(callback))
            }
            else -> {
                val debugInsertDataActivity = target as DebugInsertDataActivity
                val companion = DebugInsertDataActivity.companion
                debugInsertDataActivity.insert1000Data(1000)
            }
        }
    }

    public override fun invoke(listener: Any?) {
        val playerListener = listener as Player.Listener
        val instanceCount = ExoPlayerImpl.instanceCount
        val playbackState = target as PlaybackState
        // The older and newer loading callbacks both get the same isLoading value, so listeners
        // that override either one are notified.
        playerListener.onLoadingChanged(playbackState.isLoading)
        playerListener.onIsLoadingChanged(playbackState.isLoading)
    }

    public override fun onComplete(task: Task<Any?>) {
        // Completion of any task, successful or not, completes the intent held in target.
        IntentCompletion.complete(target as Intent)
    }

    public override fun then(result: Any?): Task<Any?> {
        // The incoming result is ignored, and the returned task is already completed with target.
        return Tasks.forResult<Any?>(target as com.google.firebase.remoteconfig.internal.c_2.a_2)
    }
}
