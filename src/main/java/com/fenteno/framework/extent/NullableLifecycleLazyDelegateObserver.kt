/*
 * Lifecycle observer bound to one NullableLifecycleLazy holder: every callback except onDestroy
 * returns Unit, and onDestroy resets the holder by marking it uninitialized and dropping its
 * stored value.
 */
package com.fenteno.framework.extent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.d_2
import lazy.NullableLifecycleLazy

class NullableLifecycleLazyDelegateObserver<T : Any>(
    val lazyHolder: NullableLifecycleLazy<T>
) : d_2 {

    override fun e(owner: LifecycleOwner) = Unit

    override fun g(owner: LifecycleOwner) = Unit

    override fun b(owner: LifecycleOwner) = Unit

    override fun c(owner: LifecycleOwner) = Unit

    override fun f(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) {
        lazyHolder.initialized = false
        lazyHolder.value = null
    }
}
