/*
 * Stores the floating-window mode flag in a preferences edit under the windowMode key. The
 * constructor captures the flag, invoke has create make a copy that holds the MutablePreferences
 * in L$0, and invokeSuspend writes the flag once and returns Unit without suspending. The
 * in-memory counterpart is SettingsState.windowMode, which isFirstLaunch returns.
 */
package app.settings2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateWindowModePreference$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class UpdateWindowModePreference extends SuspendLambda implements Function2<Object, Object, Object> {
    // The MutablePreferences being edited, assigned only by create.
    public Object L$0;
    public final boolean $windowMode;

    public UpdateWindowModePreference(boolean windowMode, Continuation<? super UpdateWindowModePreference> continuation) {
        // Arity 2: preferences and continuation.
        super(2, (Continuation) continuation);
        this.$windowMode = windowMode;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        UpdateWindowModePreference updateWindowModePreference = new UpdateWindowModePreference(this.$windowMode, (Continuation) completion);
        updateWindowModePreference.L$0 = value;
        return (Continuation<Unit>) (Continuation) updateWindowModePreference;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateWindowModePreference) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; invoke passes Unit, so the write runs.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        Preferences.Key speedUnitKey = SettingsKeys.speedUnit;
        boolean windowMode = this.$windowMode;
        // Only the windowMode key is written in this edit.
        mutablePreferences.set(SettingsKeys.windowMode, windowMode);
        return Unit.INSTANCE;
    }
}
