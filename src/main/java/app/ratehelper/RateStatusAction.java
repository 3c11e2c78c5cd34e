/*
 * Coroutine body that returns two store values together as a Pair: the value given by
 * triggeredDailyFirstPref and the value given by installDayStartMsPref.
 */
package app.ratehelper;

import app.settings2.NewRateStore;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper$checkRateOnMainDailyFirst$2", f = "NewRateHelper.kt", l = {}, m = "invokeSuspend")
public final class RateStatusAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Not used; always throws.
    public RateStatusAction() {
        super(0);
        throw null;
    }

    public RateStatusAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RateStatusAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RateStatusAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows on a failed resumption. There is no suspension point, so the pair is returned
        // straight away.
        ResultKt.throwOnFailure(obj);
        NewRateStore newRateStore = NewRateStore.instance;
        KProperty<Object>[] properties = NewRateStore.newRateStoreProperties;
        // Index 9 pairs with triggeredDailyFirstPref. Unboxing and reboxing turns the delegate's
        // Object into a plain Boolean, and a null value would throw NullPointerException.
        Boolean triggeredDailyFirst = Boolean.valueOf(((Boolean) NewRateStore.triggeredDailyFirstPref.e(newRateStore, properties[9])).booleanValue());
        // Index 1 pairs with installDayStartMsPref, and Number turns whatever numeric box it gives
        // into a long.
        long installDayStartMs = ((Number) NewRateStore.installDayStartMsPref.e(newRateStore, properties[1])).longValue();
        // The caller receives the flag first and the millisecond value second.
        return new Pair(triggeredDailyFirst, new Long(installDayStartMs));
    }
}
