/*
 * Ties a back-press callback's enabled flag to the lifecycle it observes: override a turns the
 * callback on, override d turns it off, and every other override does nothing. It only has an
 * effect once it is added as an observer to an owner's lifecycle.
 */
package com.fenteno.framework.extent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import backpress.BackPressCallback

class FragmentExtensionsRegisterOnBackPressedCallbackWithLifecycleClosure(
    val callback: BackPressCallback
) : DefaultLifecycleObserver {
    override fun a(owner: LifecycleOwner) {
        callback.isEnabled = true
    }

    override fun d(owner: LifecycleOwner) {
        callback.isEnabled = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // no-op
    }

    override fun b(owner: LifecycleOwner) {
        // no-op
    }

    override fun e(owner: LifecycleOwner) {
        // no-op
    }

    override fun f(owner: LifecycleOwner) {
        // no-op
    }
}
