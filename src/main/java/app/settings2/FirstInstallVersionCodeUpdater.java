/*
 * Saves a version code under UserStateKeys.firstInstallVersionCode in a MutablePreferences. The
 * constructor captures the code, create hands it to a fresh instance bound to the preferences from
 * invoke, and invokeSuspend writes it once and returns Unit without suspending.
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
   c = "gps.speedometer.gpsspeedometer.odometer.datastore.UserStateDataStoreKt$updateFirstInstallVersionCode$2",
   f = "UserStateDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class FirstInstallVersionCodeUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object preferences;
   // Stored exactly as given; there is no check for zero, negative or older values.
   public final int version;

   public FirstInstallVersionCodeUpdater(int version, Continuation<? super FirstInstallVersionCodeUpdater> continuation) {
      super(2, (Continuation) continuation);
      this.version = version;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // A new instance per call keeps the captured version while giving each edit its own
      // preferences field.
      FirstInstallVersionCodeUpdater updater = new FirstInstallVersionCodeUpdater(this.version, (Continuation) continuation);
      updater.preferences = value;
      return (Continuation<Unit>) (Continuation) updater;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((FirstInstallVersionCodeUpdater) (Object) this.create((MutablePreferences) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences editor = (MutablePreferences) this.preferences;
      Preferences.Key<Integer> sessionNum = UserStateKeys.sessionNum;
      // Nothing here checks whether a code is already stored, so a second run replaces the first
      // value.
      editor.set(UserStateKeys.firstInstallVersionCode, new Integer(this.version));
      return Unit.INSTANCE;
   }
}
