/*
 * Carries the paused state of OSMRouteNetworkService.requestRoute across a suspension, keeping the
 * value it resumes with and the label that records where the call stopped.
 */
package app.map.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.map.service.OSMRouteNetworkService"
        , f = "OSMRouteNetworkService.kt", l = {40}, m = "requestRoute")
public final class RequestRouteContinuation extends ContinuationImpl {
    public final OSMRouteNetworkService outerService;
    public Object result;
    public int label;
    public OSMRouteNetworkService routeService;

    public RequestRouteContinuation(OSMRouteNetworkService outerService,
                                    ContinuationImpl continuation) {
        super(continuation);
        this.outerService = outerService;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks, by the Kotlin coroutine convention, that
        // requestRoute is being resumed with this continuation, so it continues from its saved
        // state.
        this.label |= Integer.MIN_VALUE;
        return outerService.requestRoute(null, null, 0, this);
    }
}
