/*
 * Implements a two-argument suspend lambda that asks the ModifyPositionFragment's view model to
 * create the current location. invoke() builds a fresh copy through create() for each call and
 * runs its body at once with Unit. The body has no suspension point, so it returns Unit on the
 * first invokeSuspend call unless it throws.
 */
package app.callbacks;

import app.navigation2.CreateCurrentLocationCoroutineKt;
import app.navigation2.SpecialLocationViewModel;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(m = "invokeSuspend", c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.fragment.ModifyPositionFragment$setupQuickOptions$1$1", f = "ModifyPositionFragment.kt", l = {}) public final class SetupQuickOptionsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ModifyPositionFragment fragment;

    public SetupQuickOptionsCoroutine(ModifyPositionFragment fragment, Continuation<? super SetupQuickOptionsCoroutine> continuation) {
        // Arity 2 matches Function2, whose arguments are the scope and the continuation.
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each coroutine start gets its own instance sharing the same fragment, so one run's
        // continuation state never carries into another.
        return (Continuation<Unit>) (Continuation) new SetupQuickOptionsCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override // ee.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SetupQuickOptionsCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in as the resume value before any work runs.
        ResultKt.throwOnFailure(obj);
        ModifyPositionFragment.Companion companion = ModifyPositionFragment.Companion;
        SpecialLocationViewModel specialLocationViewModel = this.fragment.getViewModel2();
        CreateCurrentLocationCoroutineKt.createCurrentLocation(specialLocationViewModel);
        return Unit.INSTANCE;
    }
}
