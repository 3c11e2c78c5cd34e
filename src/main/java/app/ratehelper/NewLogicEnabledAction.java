/*
 * Coroutine body that returns whether the new rating logic applies. It returns FALSE when
 * isNewInstall127 is false, and otherwise TRUE only when the switch is both cached and enabled.
 * Each outcome is logged along with the values it was based on.
 */
package app.ratehelper;

import app.settings2.NewRateStore;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper$Companion$isNewLogicEnabled$2", f = "NewRateHelper.kt", l = {}, m = "invokeSuspend")
public final class NewLogicEnabledAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Not used; always throws.
    public NewLogicEnabledAction() {
        super(0);
        throw null;
    }

    public NewLogicEnabledAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NewLogicEnabledAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NewLogicEnabledAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        NewRateStore newRateStore = NewRateStore.instance;
        // Checked first, so an install where this is false gets FALSE regardless of the cached
        // switch flags.
        if (!newRateStore.isNewInstall127()) {
            Set<String> keys = NewRateHelper.knownKeys;
            NewRateHelper.Companion.log("isNewLogicEnabled=false (isNewInstall127=false 升级用户走老逻辑)");
            return Boolean.FALSE;
        }
        // Example: cached true and enabled false gives false, and cached false gives false even if
        // enabled reads true, so an uncached switch never counts.
        boolean z = newRateStore.isSwitchCached() && newRateStore.isSwitchEnabled();
        Set<String> keys = NewRateHelper.knownKeys;
        NewRateHelper.Companion.log("isNewLogicEnabled=" + z + " (switchCached=" + newRateStore.isSwitchCached() + " switchEnabled=" + newRateStore.isSwitchEnabled() + ")");
        // The result is boxed because the coroutine body returns Object.
        return Boolean.valueOf(z);
    }
}
