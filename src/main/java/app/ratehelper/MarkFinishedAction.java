/*
 * Coroutine body that passes TRUE to finishedPref.f with property index 5. CommonBlockedAction
 * reads the same delegate and index to decide whether the helper is finished. The class captures
 * no state, so create needs only the continuation.
 */
package app.ratehelper;

import app.settings2.NewRateStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper$markFinished$1", f = "NewRateHelper.kt", l = {}, m = "invokeSuspend")
public final class MarkFinishedAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Not used; always throws.
    public MarkFinishedAction() {
        super(0);
        throw null;
    }

    public MarkFinishedAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Arity 2 matches the receiver and continuation that invoke passes. The scope object is
        // ignored.
        return (Continuation<Unit>) (Continuation) new MarkFinishedAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MarkFinishedAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows on a failed resumption; otherwise the body runs straight through without
        // suspending and returns Unit.
        ResultKt.throwOnFailure(obj);
        NewRateStore newRateStore = NewRateStore.instance;
        KProperty<Object>[] properties = NewRateStore.newRateStoreProperties;
        // Index 5 must stay paired with finishedPref, as it is on the reading side in
        // CommonBlockedAction.
        NewRateStore.finishedPref.f(newRateStore, properties[5], Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
