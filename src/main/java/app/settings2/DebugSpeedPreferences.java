/*
 * Writes a simulation speed range into a preferences object as two integer entries, a minimum and
 * a maximum. invoke clones the lambda through create, so the clone holds both captured speeds and
 * the preferences in L$0, then runs invokeSuspend once on it. Whatever order the speeds arrive in,
 * the stored minimum never exceeds the stored maximum.
 */
package app.settings2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences.Key;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateDebugSpeedPreferences$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class DebugSpeedPreferences extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
   public final int $speedOne;
   public final int $speedTwo;
   // preferences being edited, handed over in create()
   public Object L$0;

   // Arity 2 given to the superclass matches the two parameters invoke takes; the completion is
   // resumed when the body returns.
   public DebugSpeedPreferences(int $speedOne, int $speedTwo, Continuation<? super DebugSpeedPreferences> $completion) {
      super(2, (Continuation)$completion);
      this.$speedOne = $speedOne;
      this.$speedTwo = $speedTwo;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> $completion) {
      // Each call gets a fresh instance carrying the same speeds, so every edit has its own L$0
      // and this instance is left unchanged.
      DebugSpeedPreferences lambda = new DebugSpeedPreferences(this.$speedOne, this.$speedTwo, (Continuation)$completion);
      lambda.L$0 = value;
      return (Continuation<Unit>)(Continuation)lambda;
   }

   @Override
   @Nullable
   public final Object invoke(@NotNull MutablePreferences preferences, @Nullable Continuation<? super Unit> completion) {
      return ((DebugSpeedPreferences)(Object)this.create(preferences, completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object $result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Rethrows if the incoming result carries a failure; no suspension point follows, so the
      // body runs in one pass.
      ResultKt.throwOnFailure($result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      int speedTwo = this.$speedTwo;
      int speedOne = this.$speedOne;
      // Reversed input is swapped: speeds 80 and 20 store minimum 20 and maximum 80.
      if (speedOne > speedTwo) {
         Key minKey = SettingsKeys.simulationMinSpeed;
         Integer minValue = Boxing.boxInt(speedTwo);
         preferences.set(minKey, minValue);
         Key maxKey = SettingsKeys.simulationMaxSpeed;
         Integer maxValue = Boxing.boxInt(speedOne);
         preferences.set(maxKey, maxValue);
      } else if (speedTwo == 0) {
         Key minKey = SettingsKeys.simulationMinSpeed;
         Integer minValue = Boxing.boxInt(30);
         preferences.set(minKey, minValue);
         Key maxKey = SettingsKeys.simulationMaxSpeed;
         Integer maxValue = Boxing.boxInt(90);
         preferences.set(maxKey, maxValue);
      } else {
         // Ordered input is kept; equal speeds such as 50 and 50 store 50 for both.
         Key minKey = SettingsKeys.simulationMinSpeed;
         Integer minValue = Boxing.boxInt(speedOne);
         preferences.set(minKey, minValue);
         Key maxKey = SettingsKeys.simulationMaxSpeed;
         Integer maxValue = Boxing.boxInt(speedTwo);
         preferences.set(maxKey, maxValue);
      }

      return Unit.INSTANCE;
   }
}
