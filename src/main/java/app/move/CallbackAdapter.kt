/*
 * Adapts one object to several unrelated callback interfaces, and each method casts target to the
 * type its role needs. An instance can therefore only serve the role that matches its target, and
 * calling any other method throws ClassCastException. NotificationPermissionFragment passes itself
 * for the permission result.
 */
package app.move

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.os.CancellationSignal
import colorspace.TransferCoefficients
import colorspace.TransferFunction
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import app.dialog.NotificationRetainDialog
import events.ListenerRegistry
import playback.PlaybackController
import remoteconfig.RemoteConfigBridge
import rollouts.RolloutsStateListener
import specialeffects.SpecialEffectsController

/** Shared callback whose behaviour depends on the type of the wrapped target. */
class CallbackAdapter(val target: Any?) :
    ActivityResultCallback<Boolean>,
    Deferred.DeferredHandler<RemoteConfigBridge>,
    CancellationSignal.OnCancelListener,
    TransferFunction,
    ListenerRegistry.Event<PlaybackController.Listener> {

    override fun onCancel() {
        (target as SpecialEffectsController.Operation).cancel()
    }

    override fun onActivityResult(result: Boolean) {
        val granted = result
        val fragment = target as NotificationPermissionFragment
        // If the permission is granted, the fragment finishes at once. If it is denied while the
        // system still allows a rationale, the retain dialog is shown, and any other denial opens
        // the notification settings screen.
        if (granted) {
            fragment.finishWithResult(true)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                fragment.requireActivity(),
                "android.permission.POST_NOTIFICATIONS"
            )
        ) {
            if (fragment.isAdded) {
                val dialog = NotificationRetainDialog(
                    fragment.requireActivity(),
                    PermissionDialogListener(fragment)
                )
                // Kept on the fragment so that its onDestroyView dismisses the dialog.
                fragment.permissionDialog = dialog
                dialog.show()
            }
        } else {
            fragment.openNotificationSettings()
        }
    }

    override fun handle(provider: Provider<RemoteConfigBridge>) {
        val bridge = provider.get()
        bridge.registerRolloutsSubscriber(target as RolloutsStateListener)
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for this
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
        }
    }

    override fun transform(value: Double): Double {
        val parameters = target as TransferCoefficients
        val threshold = parameters.threshold
        val linearScale = parameters.linearScale
        // Uses a two-part curve: the gamma branch applies at or above threshold*linearScale, and a
        // linear division applies below it. For example, with threshold 0.1 and linearScale 10, a
        // value of 0.5 is under 1.0 and returns 0.05.
        return if (value >= threshold * linearScale) {
            (Math.pow(value, 1.0 / parameters.gamma) - parameters.offset) / parameters.scale
        } else {
            value / linearScale
        }
    }

    override fun invoke(listener: PlaybackController.Listener) {
        listener.onCues(target as List<*>)
    }
}
