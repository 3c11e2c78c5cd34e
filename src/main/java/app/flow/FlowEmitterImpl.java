/*
 * Implements the emitter over a single MutableSharedFlow with no replay and one extra buffer slot.
 * emit and accepts both push into that same flow, and getFlow returns it to collectors.
 */
package app.flow;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitterImpl implements FlowEmitter {
    @NotNull public final MutableSharedFlow flow;

    public FlowEmitterImpl() {
        // With replay 0 and one buffer slot, SUSPEND makes emit wait while subscribers lag behind
        // the full slot; in that case tryEmit returns false.
        BufferOverflow overflow = BufferOverflow.SUSPEND;
        this.flow = SharedFlowKt.MutableSharedFlow(0, 1, overflow);
    }

    @Override
    @Nullable
    public final Object emit(@NotNull FlowItem item, @NotNull ContinuationImpl continuation) {
        Object r = this.flow.emit(item, continuation);
        // The suspension marker must go back unchanged so the caller's state machine suspends; any
        // finished result becomes Unit.
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) return r;
        return Unit.INSTANCE;
    }

    @Override
    public final boolean accepts(@NotNull FlowItem item) {
        // Never suspends; it returns false rather than waiting for buffer space.
        return this.flow.tryEmit(item);
    }

    @Override
    public final MutableSharedFlow getFlow() { return this.flow; }
}
