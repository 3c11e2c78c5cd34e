/*
 * Saves a theme color index into a preferences edit as a small JSON string under themeColorJson:
 * for index 3 the stored text is {"Index":3}. The constructor captures the index, invoke has
 * create make a copy carrying the MutablePreferences in L$0, and invokeSuspend builds the JSON and
 * writes it without suspending.
 */
package app.settings2;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateThemeColorPreference$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class UpdateThemeColorPreference extends SuspendLambda implements Function2<Object, Object, Object> {
    // The MutablePreferences being edited, assigned by create.
    public Object L$0;
    public final int $index;

    public UpdateThemeColorPreference(int index, Continuation<? super UpdateThemeColorPreference> continuation) {
        super(2, (Continuation) continuation);
        this.$index = index;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        UpdateThemeColorPreference updateThemeColorPreference = new UpdateThemeColorPreference(this.$index, (Continuation) completion);
        updateThemeColorPreference.L$0 = value;
        return (Continuation<Unit>) (Continuation) updateThemeColorPreference;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((UpdateThemeColorPreference) (Object) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        // Any exception while building the JSON or setting the key is swallowed and Unit is still
        // returned, so the edit finishes with themeColorJson unchanged.
        try {
            JSONObject jSONObject = new JSONObject();
            // Whatever reads themeColorJson back must look up this exact key name, "Index".
            jSONObject.put("Index", this.$index);
            mutablePreferences.set(SettingsKeys.themeColorJson, jSONObject.toString());
            return Unit.INSTANCE;
        } catch (Exception ignored) {
            return Unit.INSTANCE;
        }
    }
}
