/*
 * Coroutine body that switches the navigation map to the route-generation layer. When it starts,
 * invokeSuspend takes the fragment's view model and passes it an UpdateMapLayerTypeCoroutine
 * carrying a TypeGenerateRoute(1) layer type, through launchTask. The body has no suspension
 * points, so it runs straight through and returns Unit. create builds a fresh instance bound to
 * the same fragment for each start, and invoke chains create with invokeSuspend.
 */
package app.callbacks2;

import app.navigation2.MapLayerType;
import app.navigation2.NavigationViewModel;
import app.navigation2.UpdateMapLayerTypeCoroutine;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.layer.NavigationLayerFragment$setupClickListeners$1$1$1$1", f = "NavigationLayerFragment.kt", l = {}, m = "invokeSuspend")
public final class SetupClickListenerAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavigationLayerFragment layer;

    public SetupClickListenerAction(NavigationLayerFragment layer, Continuation<? super SetupClickListenerAction> continuation) {
        super(2, (Continuation) continuation);
        this.layer = layer;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        // The scope argument is not stored; only the fragment and the new continuation carry over.
        return (Continuation<Unit>) (Continuation) new SetupClickListenerAction(layer, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((SetupClickListenerAction) (Object) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before any work is done.
        ResultKt.throwOnFailure(result);
        NavigationLayerFragment.Companion companion = NavigationLayerFragment.Companion;
        NavigationViewModel viewModel = layer.getViewModel();
        MapLayerType.TypeGenerateRoute layerType = new MapLayerType.TypeGenerateRoute(1);
        viewModel.launchTask(new UpdateMapLayerTypeCoroutine(viewModel, layerType, null));
        return Unit.INSTANCE;
    }
}
