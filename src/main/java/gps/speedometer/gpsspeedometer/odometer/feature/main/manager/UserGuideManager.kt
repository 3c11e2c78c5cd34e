/*
 * Holds the main screen's user guide popup. When the activity is destroyed while a popup is still
 * held, it records the guide as shown, dismisses the popup and stops observing.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import unnamed.GuidePreferences
import app.subscription.GuideHelper

class UserGuideManager(private val activity: MainV20Activity) : LifecycleEventObserver {

    var guideDialog: GuideHelper? = null

    /** Shows the first-use guide over the main screen once; finishing it marks it seen. */
    fun show() {
        if (GuidePreferences.guideShown || guideDialog != null) return
        val guide = GuideHelper(activity)
        guide.onFinished = {
            markGuideShown()
            guideDialog = null
        }
        guideDialog = guide
        guide.doNext()
    }

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // A popup still held at destroy counts as seen, so the flag is set before the
                // popup is dismissed.
                if (guideDialog != null) {
                    markGuideShown()
                }
                guideDialog?.removeFromParent()
                guideDialog = null

                activity.lifecycle.removeObserver(this)
            }

            else -> Unit
        }
    }

    companion object {
        /**
         * Static, so the flag can be set from Java or without an instance.
         */
        @JvmStatic
        fun markGuideShown() {
            GuidePreferences.guideShown = true
        }
    }
}
