/*
 * Adapts one object to the activity-result, latch, listener-list and player notification
 * interfaces, with [kind] choosing the branch in onActivityResult and invoke. Kind 0 handles a
 * location pick from an activity result, and any other kind treats the result as a Boolean and
 * hands a cached file to an action dispatcher. In invoke, kind 4 delivers track metadata and every
 * other kind reports the snapshot's suppression reason. The target must match the branch taken, or
 * the cast throws.
 */
package app.location

import app.analytics.Analytics as AnalyticsTracker
import app.callbacks.ActionDispatcher
import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.google.fb.FeedbackHelper as FileCache
import f2.PlaybackEngine
import f2.TrackMetadata
import i2.ListenerGroup
import java.util.concurrent.CountDownLatch
import k7.ListenerList
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import u6.PlaybackController
import u6.PlaybackSnapshot
import app.model.CommonLocationModel
import app.location.AddDestinationLayerFragment.SaveDestinationCoroutine

/**
 * Shared callback whose behaviour is chosen by [kind]; [target] holds the object it acts on.
 */
class DispatchCallback<O>(val target: Any, val kind: Int) : ActivityResultCallback<O>, com.my.target.a_2.b_2, ListenerGroup.Notifier, ListenerList.Listener {
    /**
     * Ignores the flag and releases one count of the latch held in the target, so a thread
     * awaiting it can proceed once the count reaches zero.
     */
    override fun a(result: Boolean) = (target as CountDownLatch).countDown()

    override fun onActivityResult(o: O) {
        when (kind) {
            0 -> {
                val result = o as ActivityResult
                // Follows the same flow as the common-location pick in ContextCallback, but logs
                // the home-address event and saves the destination instead of checking it.
                if (result.resultCode == Activity.RESULT_OK) {
                    val selected = result.data?.getParcelableExtra<CommonLocationModel>("selected_location")
                    if (selected != null) {
                        AnalyticsTracker.track("common_locations_suc")
                        AnalyticsTracker.track("home_address_suc")
                        val fragment = target as AddDestinationLayerFragment
                        fragment.lifecycleScope.launch(block = SaveDestinationCoroutine(fragment, selected))
                    }
                }
            }
            else -> {
                // The file is read at call time. With no cached file, or when success is false,
                // the dispatcher is not called: true with a file set invokes it once, while false
                // does nothing.
                val success = o as Boolean
                val handler = target as ActionDispatcher
                val file = FileCache.file
                if (file != null) {
                    if (success) handler.invoke(file)
                }
            }
        }
    }

    override fun invoke(o: Any?) {
        when (kind) {
            4 -> (o as PlaybackEngine.Listener).onMetadata(target as TrackMetadata)
            else -> (o as PlaybackController.Listener).onPlaybackSuppressionReasonChanged((target as PlaybackSnapshot).suppressionReason)
        }
    }
}
