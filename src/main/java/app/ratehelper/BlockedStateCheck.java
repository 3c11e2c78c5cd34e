/*
 * Coroutine body that reports whether NewRateHelper.isBlocked holds for the given helper. It is a
 * two-argument suspend lambda: invoke builds a fresh copy bound to the new continuation through
 * create, then runs invokeSuspend at once with Unit.
 */
package app.ratehelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper$showSettingRate$blocked$1", f = "NewRateHelper.kt", l = {}, m = "invokeSuspend")
public final class BlockedStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewRateHelper helper;

    public BlockedStateCheck(NewRateHelper helper, Continuation<? super BlockedStateCheck> continuation) {
        super(2, (Continuation) continuation);
        this.helper = helper;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BlockedStateCheck(helper, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BlockedStateCheck) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows a failure passed in as the resumed result before the check runs;
        // the body never suspends, so the Boolean is returned directly.
        ResultKt.throwOnFailure(result);
        return NewRateHelper.isBlocked(helper);
    }
}
