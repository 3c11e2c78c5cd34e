/*
 * Stores one speed limit in a preferences object under a key chosen by the movement mode. invoke
 * clones the lambda through create with the preferences in L$0, then runs invokeSuspend once. That
 * method maps the mode's ordinal to one of four limit keys and writes the captured limit as an
 * integer.
 */
package app.settings2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences.Key;
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum;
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

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateLimitSpeedPreference$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class LimitSpeedPreference extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
   public final int $limit;
   public final MoveModeEnum $mode;
   // preferences being edited, handed over in create()
   public Object L$0;

   // Arity 2 matches the two invoke parameters; mode and limit are kept in fields so create can
   // pass them to each clone.
   public LimitSpeedPreference(MoveModeEnum $mode, int $limit, Continuation<? super LimitSpeedPreference> $completion) {
      super(2, (Continuation)$completion);
      this.$mode = $mode;
      this.$limit = $limit;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> $completion) {
      // Each call builds a fresh instance, so one edit's preferences never overwrite another's
      // L$0.
      LimitSpeedPreference lambda = new LimitSpeedPreference(this.$mode, this.$limit, (Continuation)$completion);
      lambda.L$0 = value;
      return (Continuation<Unit>)(Continuation)lambda;
   }

   @Override
   @Nullable
   public final Object invoke(@NotNull MutablePreferences preferences, @Nullable Continuation<? super Unit> completion) {
      return ((LimitSpeedPreference)(Object)this.create(preferences, completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object $result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Rethrows a failure carried by the result; with no suspension point the body returns Unit
      // in one pass.
      ResultKt.throwOnFailure($result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      // A null mode throws NullPointerException here. Because keys are picked by ordinal,
      // reordering the enum constants changes which limit gets written.
      int modeOrdinal = this.$mode.ordinal();
      int limit = this.$limit;
      Key key;
      Integer value;
      // case labels are MoveModeEnum ordinals
      switch(modeOrdinal) {
      case 1:
         key = SettingsKeys.motoLimitSpeed;
         value = Boxing.boxInt(limit);
         preferences.set(key, value);
         break;
      case 3:
         key = SettingsKeys.walkLimitSpeed;
         value = Boxing.boxInt(limit);
         preferences.set(key, value);
         break;
      case 0:
         key = SettingsKeys.bikeLimitSpeed;
         value = Boxing.boxInt(limit);
         preferences.set(key, value);
         break;
      // Every ordinal other than 0, 1 and 3 lands here, so ordinal 2 and any later constant write
      // the car limit.
      default:
         key = SettingsKeys.carLimitSpeed;
         value = Boxing.boxInt(limit);
         preferences.set(key, value);
      }

      return Unit.INSTANCE;
   }
}
