package app.ui.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A lifecycle observer that enables or disables the back press callback based on the observed lifecycle.
 * This ensures the callback is only active while the owner is resumed.
 */
class BackCallbackObserver(
    private val callback: BackPressedCallback
) : DefaultLifecycleObserver {

    /**
     * Enabled only between resume and pause, so a paused owner never consumes back presses.
     */
    override fun onResume(owner: LifecycleOwner) {
        callback.isEnabled = true
    }

    override fun onPause(owner: LifecycleOwner) {
        callback.isEnabled = false
    }
}
