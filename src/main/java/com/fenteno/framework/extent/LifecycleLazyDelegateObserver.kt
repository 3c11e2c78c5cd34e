/*
 * Lifecycle observer whose create, start, resume, pause and stop callbacks do nothing, while
 * onDestroy throws a NullPointerException, so destroying any owner it observes raises that
 * exception.
 */
package com.fenteno.framework.extent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver

class LifecycleLazyDelegateObserver : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        throw NullPointerException()
    }
}
