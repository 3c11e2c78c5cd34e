/*
 * Exposes a single shared MutableStateFlow that starts at null and can be read or set from
 * anywhere.
 */
package app.map.tracking;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public final class FlowHolder {
    @NotNull
    public static final MutableStateFlow flow = StateFlowKt.MutableStateFlow(null);
}
