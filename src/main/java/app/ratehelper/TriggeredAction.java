/*
 * Coroutine body that returns, as a Boolean, the value given by triggeredPausePref for property
 * index 8. CommonBlockedAction counts the same flag among its four triggers.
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

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper$onTripPause$triggered$1", f = "NewRateHelper.kt", l = {}, m = "invokeSuspend")
public final class TriggeredAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Not used; always throws.
    public TriggeredAction() {
        super(0);
        throw null;
    }

    public TriggeredAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The class captures no state, so a copy needs only the continuation. Arity 2 matches the
        // two arguments that invoke passes.
        return (Continuation<Unit>) (Continuation) new TriggeredAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TriggeredAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows on a failed resumption. The body never suspends.
        ResultKt.throwOnFailure(obj);
        NewRateStore newRateStore = NewRateStore.instance;
        KProperty<Object>[] properties = NewRateStore.newRateStoreProperties;
        // Unboxing and reboxing turns the delegate's Object into a definite Boolean, and a null
        // value would throw NullPointerException.
        return Boolean.valueOf(((Boolean) NewRateStore.triggeredPausePref.e(newRateStore, properties[8])).booleanValue());
    }
}
