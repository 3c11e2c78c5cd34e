/*
 * Records that a rate dialog was shown for a given trigger and tells whether this is the first
 * such active showing. When firstActive is false, it stamps the current time as the last show time
 * in NewRateStore and sets the flag matching the RateAction ordinal. It then increments the active
 * show counter and returns true only when the counter has just reached 1. When firstActive is true
 * it writes nothing and returns false. As with the other suspend lambdas, invoke creates a fresh
 * instance and runs invokeSuspend with Unit.
 */
package app.ratehelper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.datastore.DataStoreDelegate;
import app.settings2.NewRateStore;

import java.util.Set;

import kotlin.reflect.KProperty;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper$showActiveDialog$isFirstActive$1", f = "NewRateHelper.kt", l = {}, m = "invokeSuspend")
public final class FirstActiveCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean firstActive;
    public final NewRateHelper helper;
    public final NewRateHelper.RateAction action;

    public FirstActiveCheck(boolean firstActive, NewRateHelper helper, NewRateHelper.RateAction action, Continuation<? super FirstActiveCheck> continuation) {
        super(2, (Continuation) continuation);
        this.firstActive = firstActive;
        this.helper = helper;
        this.action = action;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FirstActiveCheck(firstActive, helper, action, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FirstActiveCheck) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (!this.firstActive) {
            NewRateStore newRateStore = NewRateStore.instance;
            long currentTimeMillis = System.currentTimeMillis();
            newRateStore.getClass();
            KProperty[] kPropertyArr = NewRateStore.newRateStoreProperties;
            // The last show time is written before the trigger switch, so it is stored even when
            // an unknown ordinal makes the switch throw.
            NewRateStore.lastShowTimePref.setValue(newRateStore, kPropertyArr[4], currentTimeMillis);
            Set<String> set = NewRateHelper.permissions;
            this.helper.getClass();
            // Ordinals 0 to 3 each map to one stored flag at property slots 6 to 9, and ordinal 4
            // stores none. Any other ordinal throws NoWhenBranchMatchedException before the
            // counter changes.
            int ordinal = this.action.ordinal();
            // Remember which trigger showed the dialog
            switch (ordinal) {
                case 0:
                    NewRateStore.triggeredResultBack1Pref.setValue(newRateStore, kPropertyArr[6], Boolean.TRUE);
                    break;
                case 1:
                    NewRateStore.triggeredResultBack2Pref.setValue(newRateStore, kPropertyArr[7], Boolean.TRUE);
                    break;
                case 2:
                    NewRateStore.triggeredPausePref.setValue(newRateStore, kPropertyArr[8], Boolean.TRUE);
                    break;
                case 3:
                    NewRateStore.triggeredDailyFirstPref.setValue(newRateStore, kPropertyArr[9], Boolean.TRUE);
                    break;
                case 4:
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            DataStoreDelegate dataStoreDelegate = NewRateStore.activeShowCountPref;
            KProperty kProperty = kPropertyArr[11];
            // The counter is read, incremented, written back and read again for the result. For
            // example, a stored 0 becomes 1 and gives true, while a stored 1 becomes 2 and gives
            // false.
            dataStoreDelegate.setValue(newRateStore, kPropertyArr[11], ((Number) dataStoreDelegate.getValue(newRateStore, kProperty)).intValue() + 1);
            return Boolean.valueOf(((Number) dataStoreDelegate.getValue(newRateStore, kPropertyArr[11])).intValue() == 1);
        }
        return Boolean.FALSE;
    }
}
