/*
 * Saves the selected movement mode into a preferences object as the value its getMode returns.
 * invoke clones the lambda through create, placing the preferences in the clone's L$0, then runs
 * invokeSuspend once, which writes that value under the move mode key.
 */
package app.settings2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences.Key;
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateMoveModePreference$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class MoveModePreference extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
   public final MoveModeEnum $mode;
   // preferences being edited, handed over in create()
   public Object L$0;

   // Arity 2 matches the preferences and continuation parameters of invoke.
   public MoveModePreference(MoveModeEnum $mode, Continuation<? super MoveModePreference> $completion) {
      super(2, (Continuation)$completion);
      this.$mode = $mode;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> $completion) {
      // Each call builds its own instance, so concurrent edits do not share an L$0.
      MoveModePreference lambda = new MoveModePreference(this.$mode, (Continuation)$completion);
      lambda.L$0 = value;
      return (Continuation<Unit>)(Continuation)lambda;
   }

   @Override
   @Nullable
   public final Object invoke(@NotNull MutablePreferences preferences, @Nullable Continuation<? super Unit> completion) {
      return ((MoveModePreference)(Object)this.create(preferences, completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object $result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Rethrows a failure carried by the result; the body has no suspension point.
      ResultKt.throwOnFailure($result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      MoveModeEnum mode = this.$mode;
      Key key = SettingsKeys.moveModeNew;
      // A null mode throws NullPointerException here. The key is a raw type, so the compiler does
      // not check that getMode's result matches the key's value type.
      preferences.set(key, mode.getMode());
      return Unit.INSTANCE;
   }
}
