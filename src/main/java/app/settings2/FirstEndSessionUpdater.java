/*
 * Marks UserStateKeys.firstEndSession as false in a MutablePreferences. invoke routes each call
 * through create, which builds a fresh instance holding the preferences, and invokeSuspend does
 * the one write and returns Unit without suspending.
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

@DebugMetadata(
   c = "gps.speedometer.gpsspeedometer.odometer.datastore.UserStateDataStoreKt$updateFirstEndSession$2",
   f = "UserStateDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class FirstEndSessionUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object preferences;

   // Callers pass arity 2 to match the two-argument invoke; create always does.
   public FirstEndSessionUpdater(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      FirstEndSessionUpdater updater = new FirstEndSessionUpdater(2, continuation);
      updater.preferences = value;
      return (Continuation<Unit>) (Continuation) updater;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((FirstEndSessionUpdater) (Object) this.create((MutablePreferences) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Only rethrows when given a failed Result, which invoke never passes.
      ResultKt.throwOnFailure(result);
      ((MutablePreferences) this.preferences).set(UserStateKeys.firstEndSession, Boolean.FALSE);
      return Unit.INSTANCE;
   }
}
