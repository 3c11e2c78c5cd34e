/*
 * Resets the bicycle mileage total in a preferences edit to 0.0f. No value is captured, so the
 * constructor takes only arity and continuation; invoke has create make a copy with the
 * MutablePreferences in L$0, and invokeSuspend writes the zero and returns Unit without
 * suspending.
 */
package app.settings2;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateTotalMillageBicycle$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class UpdateTotalMillageBicycle extends SuspendLambda implements Function2<Object, Object, Object> {
    // The MutablePreferences to edit, set only by create.
    public Object L$0;

    public UpdateTotalMillageBicycle(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // create always passes arity 2, for preferences and continuation, whatever arity built
        // this instance.
        UpdateTotalMillageBicycle updateTotalMillageBicycle = new UpdateTotalMillageBicycle(2, completion);
        updateTotalMillageBicycle.L$0 = value;
        return (Continuation<Unit>) (Continuation) updateTotalMillageBicycle;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateTotalMillageBicycle) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; invoke passes Unit, so the reset always runs.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.L$0).set(SettingsKeys.totalMillageBicycle, new Float(0.0f));
        return Unit.INSTANCE;
    }
}
