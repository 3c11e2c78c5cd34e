/*
 * Carries the paused state of reverseGeocodeToLocationItem across a suspension, keeping the
 * resumed value and the label that records where the call stopped.
 */
package app.map.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.map.service" +
        ".OSMBonusPackGeocodingService", f = "OSMBonusPackGeocodingService.kt",
        l = {127}, m = "reverseGeocodeToLocationItem")
public final class ReverseGeocodeContinuation extends ContinuationImpl {
    public final ReverseGeocodeUseCase service;
    public Object result;
    public int label;

    public ReverseGeocodeContinuation(ReverseGeocodeUseCase service,
                                      ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit in label marks, by the Kotlin coroutine convention, a resumption, so the
        // call continues from this object's saved state.
        this.label |= Integer.MIN_VALUE;
        return this.service.reverseGeocodeToLocationItem(0.0d, 0.0d, this);
    }
}
