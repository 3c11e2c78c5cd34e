/*
 * Wipes every entry in the cache's shared preferences from inside a coroutine, packaged as a
 * two-argument suspend lambda: invoke builds a fresh copy through create, then runs invokeSuspend
 * once with Unit.
 */
package com.moloco.sdk.internal.services.init;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitCacheImpl$clearAll$2", f = "InitCache.kt", l = {}, m = "invokeSuspend")
public final class ClearAllSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InitCacheImpl cache;

    // The arity 2 given to the superclass matches the two arguments of Function2, which are the
    // scope and the continuation.
    public ClearAllSuspend(InitCacheImpl initCacheImpl, Continuation<? super ClearAllSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.cache = initCacheImpl;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ClearAllSuspend(cache, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearAllSuspend) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend( Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine resumed with a failure, this rethrows it, so the preferences are left
        // untouched.
        ResultKt.throwOnFailure(obj);
        // commit writes synchronously, so the wipe has been stored before Unit is returned.
        cache.preferences.edit().clear().commit();
        return Unit.INSTANCE;
    }
}
