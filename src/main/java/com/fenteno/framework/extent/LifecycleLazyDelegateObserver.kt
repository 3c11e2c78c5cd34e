package com.fenteno.framework.extent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.d_2

/**
 * Callbacks other than onDestroy do nothing, and this observer keeps no state of its own.
 */
class LifecycleLazyDelegateObserver : d_2 {

    override fun e(owner: LifecycleOwner) {
    }

    override fun g(owner: LifecycleOwner) {
    }

    override fun b(owner: LifecycleOwner) {
    }

    override fun c(owner: LifecycleOwner) {
    }

    override fun f(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
