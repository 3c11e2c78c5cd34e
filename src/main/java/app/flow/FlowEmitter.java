/*
 * The contract for pushing FlowItems into a MutableSharedFlow. emit is the suspending path and
 * takes a continuation; accepts is a non-suspending attempt; getFlow exposes the flow itself.
 */
package app.flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.MutableSharedFlow;

public interface FlowEmitter {
    @Nullable Object emit(@NotNull FlowItem item, @NotNull ContinuationImpl continuation);
    boolean accepts(@NotNull FlowItem item);
    @NotNull MutableSharedFlow getFlow();
}
