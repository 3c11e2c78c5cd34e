/*
 * Writes one speed sound-alert switch into a preferences edit, choosing the key from the move mode
 * and storing the captured flag. As a SuspendLambda, the constructor captures mode and flag,
 * invoke builds a fresh copy through create with the MutablePreferences in L$0, and invokeSuspend
 * performs the single write and returns Unit without suspending.
 */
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

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateSpeedSoundAlertPreference$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class UpdateSpeedSoundAlertPreference extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the MutablePreferences being edited; it is set only by create, so the constructor's
    // instance has it null.
    public Object L$0;
    public final MoveModeEnum $moveMode;
    public final boolean $alertEnabled;

    public UpdateSpeedSoundAlertPreference(MoveModeEnum moveModeEnum, boolean alertEnabled, Continuation<? super UpdateSpeedSoundAlertPreference> continuation) {
        // Arity 2: preferences and continuation.
        super(2, (Continuation) continuation);
        this.$moveMode = moveModeEnum;
        this.$alertEnabled = alertEnabled;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        UpdateSpeedSoundAlertPreference updateSpeedSoundAlertPreference = new UpdateSpeedSoundAlertPreference(this.$moveMode, this.$alertEnabled, (Continuation) completion);
        updateSpeedSoundAlertPreference.L$0 = value;
        return (Continuation<Unit>) (Continuation) updateSpeedSoundAlertPreference;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateSpeedSoundAlertPreference) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; invoke passes Unit, so execution continues.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        // Cases are the ordinals of the move mode enum
        switch (this.$moveMode.ordinal()) {
            case 1:
                Preferences.Key motorcycleKey = SettingsKeys.speedSoundAlertMotorcycle;
                boolean motorcycleEnabled = this.$alertEnabled;
                mutablePreferences.set(motorcycleKey, motorcycleEnabled);
                break;
            case 0:
                Preferences.Key bicycleKey = SettingsKeys.speedSoundAlertBicycle;
                boolean bicycleEnabled = this.$alertEnabled;
                mutablePreferences.set(bicycleKey, bicycleEnabled);
                break;
            case 3:
                Preferences.Key walkKey = SettingsKeys.speedSoundAlertWalk;
                boolean walkEnabled = this.$alertEnabled;
                mutablePreferences.set(walkKey, walkEnabled);
                break;
            default:
                Preferences.Key carKey = SettingsKeys.speedSoundAlert;
                boolean carEnabled = this.$alertEnabled;
                mutablePreferences.set(carKey, carEnabled);
                break;
        }
        return Unit.INSTANCE;
    }
}
