/*
 * Serves activity results, a debug toggle, a task cancellation and an l_2.a_2 callback through one
 * object that holds an owner and a kind. Only onActivityResult looks at kind. invoke, onEvent and
 * onCanceled each cast owner to their single expected type regardless of kind.
 */
package app.callbacks2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.location.AddDestinationLayerFragment
import app.model.CommonLocationModel
import app.navigation2.NavigatorStateUpdate
import app.billing.RegionChecker
import app.settings2.DebugConfig
import app.update.UpdateListener
import com.google.android.gms.tasks.OnCanceledListener
import f2.x_2
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity
import i2.l_2
import o2.y_2
import widget.EventListener

/**
 * Shared callback object; [kind] selects the behaviour and [owner] is the object it acts on.
 */
class ResultCallback2(
    val owner: Any,
    val kind: Int
) : ActivityResultCallback<ActivityResult>, EventListener, OnCanceledListener, l_2.a_2 {
    /** A callback that acts on no object (NavigationLayerFragment's trip-details launcher, kind 1). */
    constructor(kind: Int) : this(Unit, kind)

    override fun invoke(listener: Any) {
        // Casts owner to y_2.b_2 and hands the J value of its outer instance to the listener's
        // onMediaMetadataChanged.
        val component = owner as y_2.b_2
        (listener as x_2.c_2).onMediaMetadataChanged(component.`this$0`.J)
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // When isExempt() is false, the result is dropped and navigation is not launched.
                if (RegionChecker.isExempt()) {
                    val permissionAssetLoader: PermissionAssetLoader = owner as PermissionAssetLoader
                    permissionAssetLoader.launchNavigation()
                }
            }


            else -> {
                // Only RESULT_OK is read, and a null data intent yields null positions and
                // transport type 0. An owner that is not an AddDestinationLayerFragment, such as
                // the Unit from the one-argument constructor, returns after reading the extras
                // without updating anything.
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultIntent = result.data
                    val startPosition = resultIntent?.getParcelableExtra<CommonLocationModel>(
                        "result_start_position")
                    val endPosition = resultIntent?.getParcelableExtra<CommonLocationModel>(
                        "result_end_position")
                    val transportType = resultIntent?.getIntExtra("result_transport_type", 0) ?: 0
                    val addDestinationLayerFragment = owner as? AddDestinationLayerFragment ?: return
                    // 更新到导航模块
                    (addDestinationLayerFragment.navViewModel).update(
                        NavigatorStateUpdate(startPosition, endPosition, transportType)
                    )
                }
            }
        }
    }

    override fun onEvent() {
        // Each event flips appUpgradeFlexible and picks the subtitle from the new value, so two
        // events restore both the original mode and its label.
        val useFlexible = !DebugConfig.appUpgradeFlexible
        DebugConfig.appUpgradeFlexible = useFlexible
        val text = if (DebugConfig.appUpgradeFlexible) "使用立即更新" else "使用灵活更新"
        val activity = owner as DebugActivity
        // The update-mode row shows the text; a missing row throws.
        activity.setRowSubtitle(R.id.debug_update_mode, text)
    }


    override fun onCanceled() {
        // Cancellation is reported to the owner as null update info.
        val appUpdateInfoListener: UpdateListener = owner as UpdateListener
        appUpdateInfoListener.onUpdateInfo(null)
    }

}
