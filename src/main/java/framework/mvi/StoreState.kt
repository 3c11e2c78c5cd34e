package framework.mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What a store holds: the latest value (flow.value / value / state.value) and, for collectors,
 * every value in order. Steps emitted back to back (Loading, Results, Idle) each reach the
 * collectors, where a plain StateFlow would hand on only the last.
 */
class StoreState internal constructor(initial: Any) : Flow<Any> {
    val flow: MutableStateFlow<Any> = MutableStateFlow(initial)

    val state: StateFlow<Any> get() = flow

    val value: Any get() = flow.value

    private val updates = MutableSharedFlow<Any>(replay = 1, extraBufferCapacity = 64).also { it.tryEmit(initial) }

    @Synchronized
    internal fun set(value: Any) {
        flow.value = value
        updates.tryEmit(value)
    }

    override suspend fun collect(collector: FlowCollector<Any>) = updates.collect(collector)
}
