package app.ui.ext

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that forwards a value only if more than 2 seconds have passed
 * since the last forwarded value; other values are dropped.
 */
internal class ThrottledFlowFilter<T>(
    private val collector: FlowCollector<T>,
    private val lastEmitTime: Ref.LongRef
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val now = System.currentTimeMillis()
        // Strictly greater than 2000 ms, so a value exactly 2 seconds after the last one is still
        // dropped; the shared ref keeps the window across collectors.
        if (now - lastEmitTime.element > 2000) {
            lastEmitTime.element = now
            collector.emit(value)
        }
    }
}
