/*
 * Stores the motorcycle maximum speed in a preferences object as one integer entry. invoke clones
 * the lambda through create, handing the preferences to the clone's L$0, then runs invokeSuspend
 * once, which boxes the captured speed and sets it under its key.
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

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateMaxSpeedMotorcycle$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class MaxSpeedMotorcyclePreference extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
   public final int $maxSpeed;
   // preferences being edited, handed over in create()
   public Object L$0;

   // Arity 2 matches the preferences and continuation parameters of invoke.
   public MaxSpeedMotorcyclePreference(int $maxSpeed, Continuation<? super MaxSpeedMotorcyclePreference> $completion) {
      super(2, (Continuation)$completion);
      this.$maxSpeed = $maxSpeed;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> $completion) {
      // A new instance per call carries the same speed but its own preferences, so this instance
      // is never modified.
      MaxSpeedMotorcyclePreference lambda = new MaxSpeedMotorcyclePreference(this.$maxSpeed, (Continuation)$completion);
      lambda.L$0 = value;
      return (Continuation<Unit>)(Continuation)lambda;
   }

   @Override
   @Nullable
   public final Object invoke(@NotNull MutablePreferences preferences, @Nullable Continuation<? super Unit> completion) {
      return ((MaxSpeedMotorcyclePreference)(Object)this.create(preferences, completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object $result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Rethrows a failure carried by the result; nothing suspends afterwards, so Unit is returned
      // in one pass.
      ResultKt.throwOnFailure($result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      int maxSpeed = this.$maxSpeed;
      Key key = SettingsKeys.maxSpeedMotorcycle;
      // No range check is made: zero or a negative speed is stored as given and replaces any
      // earlier value.
      Integer value = Boxing.boxInt(maxSpeed);
      preferences.set(key, value);
      return Unit.INSTANCE;
   }
}
