/*
 * Starts a new usage-day record in a MutablePreferences: it stores the day's start time and day
 * count and resets the current day's use count to zero. The constructor captures both values,
 * create copies them into a fresh instance bound to the preferences from invoke, and invokeSuspend
 * writes all three keys and returns Unit without suspending.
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
   c = "gps.speedometer.gpsspeedometer.odometer.datastore.UserStateDataStoreKt$updateUseAppData$2",
   f = "UserStateDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class UseAppDataUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object preferences;
   public final int dayCount;
   public final long timestamp;

   // Parameter order is timestamp then dayCount; neither value is checked.
   public UseAppDataUpdater(long timestamp, int dayCount, Continuation<? super UseAppDataUpdater> continuation) {
      super(2, (Continuation) continuation);
      this.timestamp = timestamp;
      this.dayCount = dayCount;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      UseAppDataUpdater updater = new UseAppDataUpdater(this.timestamp, this.dayCount, (Continuation) continuation);
      updater.preferences = value;
      return (Continuation<Unit>) (Continuation) updater;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((UseAppDataUpdater) (Object) this.create((MutablePreferences) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MutablePreferences editor = (MutablePreferences) this.preferences;
      Preferences.Key<Integer> sessionNum = UserStateKeys.sessionNum;
      // For example, timestamp 1000 and dayCount 3 leave useAppDayStartTime 1000, useAppDayCount 3
      // and currentDayUseAppCounts 0.
      editor.set(UserStateKeys.useAppDayStartTime, new Long(this.timestamp));
      editor.set(UserStateKeys.useAppDayCount, new Integer(this.dayCount));
      // Resetting to 0 pairs with CurrentDayUseAppCountsUpdater, which writes the same key with a
      // caller-supplied count.
      editor.set(UserStateKeys.currentDayUseAppCounts, new Integer(0));
      return Unit.INSTANCE;
   }
}
