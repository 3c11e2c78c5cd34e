/*
 * Collects a store's state and effect flows only while the lifecycle is at least STARTED, and
 * passes UiState values to onState and effects to onEffect.
 */
package framework.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

interface MVIInterface {

    fun launch(
        lifecycle: Lifecycle,
        store: MviStore,
        onState: ((UiState) -> Unit)?,
        onEffect: ((UiEffect) -> Unit)?
    ) {
        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Values that are not UiState are dropped, and a null callback turns collection
                // into a no-op.
                launch { store.state.collect { if (it is UiState) onState?.invoke(it) } }
                launch { store.effects.collectLatest { onEffect?.invoke(it) } }
            }
        }
    }
}
