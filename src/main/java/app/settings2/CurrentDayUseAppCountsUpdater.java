/*
 * Stores a given daily use count under UserStateKeys.currentDayUseAppCounts as a two-argument
 * suspend lambda over MutablePreferences. The constructor captures the count, create copies it
 * into a fresh instance bound to the preferences passed to invoke, and invokeSuspend writes it
 * once and returns Unit without suspending.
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
   c = "gps.speedometer.gpsspeedometer.odometer.datastore.UserStateDataStoreKt$updateCurrentDayUseAppCounts$2",
   f = "UserStateDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CurrentDayUseAppCountsUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object preferences;
   // Written as-is with no range check, so zero or negative values are stored unchanged.
   public final int count;

   public CurrentDayUseAppCountsUpdater(int count, Continuation<? super CurrentDayUseAppCountsUpdater> continuation) {
      super(2, (Continuation) continuation);
      this.count = count;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // The copy keeps count, so one template instance can be invoked repeatedly.
      CurrentDayUseAppCountsUpdater updater = new CurrentDayUseAppCountsUpdater(this.count, (Continuation) continuation);
      updater.preferences = value;
      return (Continuation<Unit>) (Continuation) updater;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((CurrentDayUseAppCountsUpdater) (Object) this.create((MutablePreferences) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences editor = (MutablePreferences) this.preferences;
      Preferences.Key<Integer> sessionNum = UserStateKeys.sessionNum;
      // Replaces any earlier value; UseAppDataUpdater resets this same key to 0.
      editor.set(UserStateKeys.currentDayUseAppCounts, new Integer(this.count));
      return Unit.INSTANCE;
   }
}
