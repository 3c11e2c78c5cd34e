/*
 * Writes one boolean flag into a preferences object under the map tracking key. invoke clones the
 * lambda through create, placing the preferences in the clone's L$0, and runs invokeSuspend once
 * on that clone, which boxes the captured flag and sets it.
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

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.datastore.SettingsDataStoreKt$updateMapFollowPreference$2", f = "SettingsDataStore.kt", l = {}, m = "invokeSuspend")
public final class MapFollowPreference extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
   public final boolean $enabled;
   // preferences being edited, handed over in create()
   public Object L$0;

   // Arity 2 matches the preferences and continuation that invoke takes.
   public MapFollowPreference(boolean $enabled, Continuation<? super MapFollowPreference> $completion) {
      super(2, (Continuation)$completion);
      this.$enabled = $enabled;
   }

   @Override
   @NotNull
   public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> $completion) {
      // A fresh clone per call gives each edit its own preferences reference while keeping the
      // captured flag.
      MapFollowPreference lambda = new MapFollowPreference(this.$enabled, (Continuation)$completion);
      lambda.L$0 = value;
      return (Continuation<Unit>)(Continuation)lambda;
   }

   @Override
   @Nullable
   public final Object invoke(@NotNull MutablePreferences preferences, @Nullable Continuation<? super Unit> completion) {
      return ((MapFollowPreference)(Object)this.create(preferences, completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object $result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // Rethrows if the result holds a failure; no suspension point follows, so the method returns
      // Unit in one pass.
      ResultKt.throwOnFailure($result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      boolean enabled = this.$enabled;
      Key key = SettingsKeys.mapTrack;
      // Set replaces any earlier value under the key, so false is stored as a value rather than
      // removing the entry.
      Boolean value = Boxing.boxBoolean(enabled);
      preferences.set(key, value);
      return Unit.INSTANCE;
   }
}
