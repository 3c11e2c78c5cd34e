/*
 * Stores a boolean under SettingsKeys.has32Widget, mirroring Update22WidgetUpdater with a
 * different key. The value comes from the constructor; create copies it into a fresh instance
 * holding the MutablePreferences given to invoke, and invokeSuspend makes the single write and
 * returns Unit without suspending.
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

@DebugMetadata(
   c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$update32Widget$2",
   f = "SettingsDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class Update32WidgetUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   // Filled by create; read and cast to MutablePreferences only in invokeSuspend.
   public Object preferences;
   public final boolean visible;

   // Arity is fixed at 2 here rather than passed in, matching the two-argument invoke.
   public Update32WidgetUpdater(boolean visible, Continuation<? super Update32WidgetUpdater> continuation) {
      super(2, (Continuation) continuation);
      this.visible = visible;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      Update32WidgetUpdater updater = new Update32WidgetUpdater(this.visible, (Continuation) continuation);
      updater.preferences = value;
      return (Continuation<Unit>) (Continuation) updater;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((Update32WidgetUpdater) (Object) this.create((MutablePreferences) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows only a failed Result; invoke passes Unit, so execution continues.
      ResultKt.throwOnFailure(result);
      MutablePreferences editor = (MutablePreferences) this.preferences;
      Preferences.Key<String> speedUnit = SettingsKeys.speedUnit;
      // Overwrites any prior has32Widget value; both true and false are stored, and the key is
      // never removed.
      editor.set(SettingsKeys.has32Widget, this.visible);
      return Unit.INSTANCE;
   }
}
