/*
 * Coroutine body that reports whether NewRateHelper is blocked, returning TRUE for blocked and
 * FALSE otherwise. It checks, in order, the helper's disabled state, the finished flag, a 24-hour
 * gap since the last show, and whether all four trigger flags are set: two result-back flags,
 * pause and daily-first. The first check that matches logs its reason, apart from the disabled
 * check, and returns TRUE.
 */
package app.ratehelper;

import app.settings2.NewRateStore;
import app.text.StringBuilderHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper$commonBlocked$2", f = "NewRateHelper.kt", l = {}, m = "invokeSuspend")
public final class CommonBlockedAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewRateHelper this$0;

    public CommonBlockedAction(NewRateHelper newRateHelper, Continuation<? super CommonBlockedAction> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = newRateHelper;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CommonBlockedAction(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CommonBlockedAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A disabled helper returns TRUE at once, ahead of every other check and without logging
        // here.
        if (NewRateHelper.isDisabled(this.this$0)) {
            return Boolean.TRUE;
        }
        NewRateStore newRateStore = NewRateStore.instance;
        KProperty<Object>[] properties = NewRateStore.newRateStoreProperties;
        if ((Boolean) NewRateStore.finishedPref.e(newRateStore, properties[5])) {
            NewRateHelper.Companion.log("blocked: finished=true（已完成评分，后续不再弹）");
            return Boolean.TRUE;
        }
        // Example: a show 10 hours ago gives an elapsed time of 36,000,000 ms, below the
        // 86,400,000 ms in 24 hours, so the result is blocked. A last-show time of 0 gives an
        // elapsed time equal to the current epoch time, which passes this check.
        long elapsed = System.currentTimeMillis() - ((Number) NewRateStore.lastShowTimePref.e(newRateStore, properties[4])).longValue();
        // A last-show time in the future makes elapsed negative, which also counts as blocked.
        if (elapsed < 86400000L) {
            long lastShowTime = ((Number) NewRateStore.lastShowTimePref.e(newRateStore, properties[4])).longValue();
            StringBuilder message = StringBuilderHelper.concat("blocked: 24h 限制（距上次展示 ", "ms < 86400000ms，lastShowTime=", elapsed);
            message.append(lastShowTime);
            message.append("）");
            NewRateHelper.Companion.log(message.toString());
            return Boolean.TRUE;
        }
        // The && chain stops at the first flag that is not set. Only all four set together block;
        // if any one is unset, the method falls through to FALSE.
        if ((Boolean) NewRateStore.triggeredResultBack1Pref.e(newRateStore, properties[6])
                && (Boolean) NewRateStore.triggeredResultBack2Pref.e(newRateStore, properties[7])
                && (Boolean) NewRateStore.triggeredPausePref.e(newRateStore, properties[8])
                && (Boolean) NewRateStore.triggeredDailyFirstPref.e(newRateStore, properties[9])) {
            NewRateHelper.Companion.log("blocked: 4 时机均已触发且未完成");
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
