package framework.mvi

import androidx.lifecycle.Lifecycle

/** Static-style entry to MviStore.observe, as the fragments call it. */
object BaseViewModel {
    fun observe(store: MviStore, lifecycle: Lifecycle, handler: (Any) -> Any?) = store.observe(lifecycle, handler)
}
