/*
 * Ties an OnBackPressedCallback's enabled flag to a lifecycle once it is added as an observer;
 * stopping turns back handling off until the next start.
 */
package com.fenteno.framework.extent

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Enables the back-pressed callback only while the owner is started.
class BackPressedCallbackObserver(
    private val callback: OnBackPressedCallback,
) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        callback.isEnabled = false
    }

    override fun onStart(owner: LifecycleOwner) {
        callback.isEnabled = true
    }
}
