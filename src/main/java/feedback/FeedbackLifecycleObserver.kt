package feedback

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.fb.FeedbackHelper

/** Drops the feedback screen's picture launchers when the screen is destroyed, so none outlives it. */
class FeedbackLifecycleObserver : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        FeedbackHelper.imagePicker = null
        FeedbackHelper.cameraPicker = null
    }
}
