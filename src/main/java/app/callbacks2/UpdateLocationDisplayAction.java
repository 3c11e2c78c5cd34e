/*
 * Coroutine body that pushes a location, a second GeoPoint and an integer flag to the map overlay
 * held by a GenerateRouteLayerFragment's view model. invokeSuspend never suspends. It rethrows a
 * failed result, then calls NavigationHelper.setRouteParameters only when the overlay exists, so
 * nothing happens while the overlay is null. create copies all four captured values into a new
 * instance for each start, and invoke runs that new instance at once.
 */
package app.callbacks2;

import org.osmdroid.util.GeoPoint;
import app.navigation.NavigationHelper;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.layer.GenerateRouteLayerFragment$updateLocationDisplay$1", f = "GenerateRouteLayerFragment.kt", l = {}, m = "invokeSuspend")
public final class UpdateLocationDisplayAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GenerateRouteLayerFragment fragment;
    public final GeoPoint location;
    public final GeoPoint route;
    public final int flag;

    // The continuation argument is passed to SuspendLambda with arity 2, which matches the scope
    // and continuation that invoke receives.
    public UpdateLocationDisplayAction(GenerateRouteLayerFragment fragment, GeoPoint location, GeoPoint route, int flag,
            Continuation<? super UpdateLocationDisplayAction> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.location = location;
        this.route = route;
        this.flag = flag;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        GeoPoint route = this.route;
        int flag = this.flag;
        return (Continuation<Unit>) (Continuation) new UpdateLocationDisplayAction(fragment, location, route, flag, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((UpdateLocationDisplayAction) (Object) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        GenerateRouteLayerFragment.Companion companion = GenerateRouteLayerFragment.Companion;
        NavigationHelper mapOverlay = fragment.getViewModel().mapOverlay;
        // The overlay field can be null. Checking it first avoids a NullPointerException, and the
        // update is simply skipped.
        if (mapOverlay != null) {
            // The flag is boxed because setRouteParameters takes an Integer. new Integer always
            // allocates a fresh box rather than reusing a cached one.
            Integer integer = new Integer(flag);
            NavigationHelper.setRouteParameters(mapOverlay, location, route, integer);
        }
        return Unit.INSTANCE;
    }
}
