package app.settings2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateSpeedVibrateAlertPreference$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class UpdateSpeedVibrateAlertPreference extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final MoveModeEnum $moveMode;
    public final boolean $alertEnabled;

    public UpdateSpeedVibrateAlertPreference(MoveModeEnum moveModeEnum, boolean alertEnabled, Continuation<? super UpdateSpeedVibrateAlertPreference> continuation) {
        super(2, (Continuation) continuation);
        this.$moveMode = moveModeEnum;
        this.$alertEnabled = alertEnabled;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Fresh instance per call carries the captured mode and flag.
        UpdateSpeedVibrateAlertPreference updateSpeedVibrateAlertPreference = new UpdateSpeedVibrateAlertPreference(this.$moveMode, this.$alertEnabled, (Continuation) completion);
        updateSpeedVibrateAlertPreference.L$0 = value;
        return (Continuation<Unit>) (Continuation) updateSpeedVibrateAlertPreference;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateSpeedVibrateAlertPreference) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws on a failed result before any write.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        // Cases are the ordinals of the move mode enum
        switch (this.$moveMode.ordinal()) {
            // Ordinals 1, 0 and 3 select motorcycle, bicycle and walk keys; all others, including
            // new constants, go to the car key.
            case 1:
                Preferences.Key motorcycleKey = SettingsKeys.speedVibrateAlertMotorcycle;
                boolean motorcycleEnabled = this.$alertEnabled;
                mutablePreferences.set(motorcycleKey, motorcycleEnabled);
                break;
            case 0:
                Preferences.Key bicycleKey = SettingsKeys.speedVibrateAlertBicycle;
                boolean bicycleEnabled = this.$alertEnabled;
                mutablePreferences.set(bicycleKey, bicycleEnabled);
                break;
            case 3:
                Preferences.Key walkKey = SettingsKeys.speedVibrateAlertWalk;
                boolean walkEnabled = this.$alertEnabled;
                mutablePreferences.set(walkKey, walkEnabled);
                break;
            default:
                // The car setting uses the unsuffixed speedVibrateAlert key.
                Preferences.Key carKey = SettingsKeys.speedVibrateAlert;
                boolean carEnabled = this.$alertEnabled;
                mutablePreferences.set(carKey, carEnabled);
                break;
        }
        return Unit.INSTANCE;
    }
}
