/*
 * App-wide Integer shared flow: no replay, seven buffered values, and emit suspends while slow
 * collectors keep the buffer full.
 */
package app.settings;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class Limits {

    @NotNull
    public static final MutableSharedFlow<Integer> DEFAULT_RANGE =
            SharedFlowKt.MutableSharedFlow(0, 7, BufferOverflow.SUSPEND);
}
