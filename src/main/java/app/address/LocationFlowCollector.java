/*
 * Runs as a coroutine that drains LocationDatabaseHelper's channel, passing every session received
 * to a LocationDataCollector tied to the same helper. The only suspension is the collect call, so
 * label 0 starts collecting and label 1 means collection has finished. It completes with Unit once
 * the flow ends.
 */
package app.address;

import app.strings.StringDecryptor;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.database.LocationDatabaseHelper$1", f = "LocationDatabaseHelper.kt", l = {287}, m = "invokeSuspend")
public final class LocationFlowCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    // Helper whose channel is read and whose database receives the built routes; create passes it
    // to each new instance.
    public final LocationDatabaseHelper this$0;

    public LocationFlowCollector(final LocationDatabaseHelper this$0, final Continuation<? super LocationFlowCollector> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = this$0;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable final Object o, @NotNull final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LocationFlowCollector(this.this$0, (Continuation) continuation);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull final CoroutineScope coroutineScope, @Nullable final Continuation<? super Unit> continuation) {
        // Builds a fresh instance for the scope and starts it at label 0.
        return ((LocationFlowCollector) (Object) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(o);
            final LocationDatabaseHelper helper = this.this$0;
            // Collect every session sent through the helper's channel
            final Flow asFlow = FlowKt.receiveAsFlow(helper.channel);
            final LocationDataCollector collector = new LocationDataCollector<>(helper);
            this.label = 1;
            // collect returns only when the channel is closed and drained, or fails; until then
            // the collector handles each element in turn.
            if (asFlow.collect(collector, this) == coroutine_SUSPENDED) {
                return coroutine_SUSPENDED;
            }
        }
        else {
            // A resume with any label other than 1 is an invalid state.
            if (label != 1) {
                throw new IllegalStateException(StringDecryptor.decrypt("EGEJbFp0CiBrcjZzG21dJ0hiKWYsci4gbWkhdiJrLidTdwx0EiAGbz5vJnQHbmU=",
                        "yCgWJOMK"));
            }
            // A failure from collection is rethrown here instead of being swallowed.
            ResultKt.throwOnFailure(o);
        }
        return Unit.INSTANCE;
    }
}
