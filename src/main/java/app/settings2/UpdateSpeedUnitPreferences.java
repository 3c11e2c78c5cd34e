/*
 * Stores a chosen speed and distance unit in a preferences edit under the speedUnit key, as the
 * value that unit's getSpeedUnit returns rather than the enum itself. The constructor captures the
 * unit, invoke has create make a copy carrying the MutablePreferences in L$0, and invokeSuspend
 * writes once and returns Unit without suspending.
 */
package app.settings2;

import androidx.datastore.preferences.core.MutablePreferences;
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateSpeedUnitPreferences$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class UpdateSpeedUnitPreferences extends SuspendLambda implements Function2<Object, Object, Object> {
    // The MutablePreferences to edit, set by create before invokeSuspend reads it.
    public Object L$0;
    public final SpeedAndDistanceUnitEnum $speedUnit;

    public UpdateSpeedUnitPreferences(SpeedAndDistanceUnitEnum speedAndDistanceUnitEnum, Continuation<? super UpdateSpeedUnitPreferences> continuation) {
        super(2, (Continuation) continuation);
        this.$speedUnit = speedAndDistanceUnitEnum;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        UpdateSpeedUnitPreferences updateSpeedUnitPreferences = new UpdateSpeedUnitPreferences(this.$speedUnit, (Continuation) completion);
        updateSpeedUnitPreferences.L$0 = value;
        return (Continuation<Unit>) (Continuation) updateSpeedUnitPreferences;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateSpeedUnitPreferences) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result holds a failure; invoke passes Unit.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.L$0).set(SettingsKeys.speedUnit, this.$speedUnit.getSpeedUnit());
        return Unit.INSTANCE;
    }
}
