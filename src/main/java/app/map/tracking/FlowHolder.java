package app.map.tracking;

import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

/**
 * Shared state flow that starts out null.
 */
public final class FlowHolder {
    @NotNull
    public static final StateFlowImpl flow = StateFlowKt.MutableStateFlow(null);
}
