/*
 * Clears the cached session entry in a Preferences store by writing an empty string under
 * CacheKeys.cacheData. It is a two-argument suspend lambda: invoke receives the MutablePreferences
 * and a continuation, create builds a fresh instance holding that preferences object, and
 * invokeSuspend performs the single write and returns Unit without ever suspending.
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
   c = "gps.speedometer.gpsspeedometer.odometer.datastore.CacheLocationSessionDataStoreKt$clearCacheLocationSessionData$2",
   f = "CacheLocationSessionDataStore.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CacheSessionClearer extends SuspendLambda implements Function2<Object, Object, Object> {
   // Set only by create; holds the MutablePreferences to edit, typed Object and cast in
   // invokeSuspend.
   public Object preferences;

   // Not meant to be called; always throws.
   public CacheSessionClearer() {
      super(0);
      throw null;
   }

   public CacheSessionClearer(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      CacheSessionClearer clearer = new CacheSessionClearer(2, continuation);
      clearer.preferences = value;
      return (Continuation<Unit>) (Continuation) clearer;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // Each call runs on a fresh instance, so separate edits never share the preferences field; a
      // value that is not MutablePreferences fails the cast here.
      return ((CacheSessionClearer) (Object) this.create((MutablePreferences) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows only when handed a failed Result; invoke passes Unit, so this path does not
      // throw.
      ResultKt.throwOnFailure(result);
      MutablePreferences editor = (MutablePreferences) this.preferences;
      Preferences.Key<String> cacheData = CacheKeys.cacheData;
      editor.set(CacheKeys.cacheData, "");
      return Unit.INSTANCE;
   }
}
