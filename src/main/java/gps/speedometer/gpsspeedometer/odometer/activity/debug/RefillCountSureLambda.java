package gps.speedometer.gpsspeedometer.odometer.activity.debug;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.settings2.DebugConfig;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity$showDebugRefillCountDialog$1$sure$1", f = "DebugActivity.kt", l = {}, m = "invokeSuspend")
public final class RefillCountSureLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean refill;
    public final int count;

    public RefillCountSureLambda(boolean refill, int count, Continuation<? super RefillCountSureLambda> continuation) {
        super(2, (Continuation) continuation);
        this.refill = refill;
        this.count = count;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RefillCountSureLambda(this.refill, this.count, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefillCountSureLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.refill) {
            DebugConfig.INSTANCE.setDebugNoAdPageJumpCount(this.count);
        } else {
            DebugConfig.INSTANCE.setDebugNoAdLocationCloseCount(this.count);
        }
        return Unit.INSTANCE;
    }
}
