/*
 * Writes one over-speed animation switch into a preferences edit, picking the key from the move
 * mode and storing the captured flag. The class has the Kotlin SuspendLambda shape: the
 * constructor captures mode and flag, invoke calls create to get a fresh copy holding the
 * MutablePreferences in L$0, and then runs invokeSuspend, which does the write and returns Unit
 * without ever suspending.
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

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateSpeedAnimationAlertPreference$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class UpdateSpeedAnimationAlertPreference extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the MutablePreferences; it stays null on an instance built by the constructor and is
    // set only by create, so the body must run on the copy create returns.
    public Object L$0;
    public final MoveModeEnum $moveMode;
    public final boolean $alertEnabled;

    public UpdateSpeedAnimationAlertPreference(MoveModeEnum moveModeEnum, boolean alertEnabled, Continuation<? super UpdateSpeedAnimationAlertPreference> continuation) {
        // Arity 2 matches the two invoke arguments: preferences and continuation.
        super(2, (Continuation) continuation);
        this.$moveMode = moveModeEnum;
        this.$alertEnabled = alertEnabled;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        UpdateSpeedAnimationAlertPreference updateSpeedAnimationAlertPreference = new UpdateSpeedAnimationAlertPreference(this.$moveMode, this.$alertEnabled, (Continuation) completion);
        updateSpeedAnimationAlertPreference.L$0 = value;
        return (Continuation<Unit>) (Continuation) updateSpeedAnimationAlertPreference;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateSpeedAnimationAlertPreference) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result carries a failure; invoke always passes Unit, so the body runs.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        // Cases are the ordinals of the move mode enum
        switch (this.$moveMode.ordinal()) {
            case 1:
                Preferences.Key motorcycleKey = SettingsKeys.overSpeedAnimationMotorcycle;
                boolean motorcycleEnabled = this.$alertEnabled;
                mutablePreferences.set(motorcycleKey, motorcycleEnabled);
                break;
            case 0:
                Preferences.Key bicycleKey = SettingsKeys.overSpeedAnimationBicycle;
                boolean bicycleEnabled = this.$alertEnabled;
                mutablePreferences.set(bicycleKey, bicycleEnabled);
                break;
            case 3:
                Preferences.Key walkKey = SettingsKeys.overSpeedAnimationWalk;
                boolean walkEnabled = this.$alertEnabled;
                mutablePreferences.set(walkKey, walkEnabled);
                break;
            default:
                Preferences.Key carKey = SettingsKeys.overSpeedAnimationCar;
                boolean carEnabled = this.$alertEnabled;
                mutablePreferences.set(carKey, carEnabled);
                break;
        }
        return Unit.INSTANCE;
    }
}
