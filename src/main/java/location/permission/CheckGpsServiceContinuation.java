/*
 * Keeps the suspended state of GpsServiceHelper.checkAndRequestGpsService so that method can pause
 * and later continue. Resuming stores the incoming value and calls the method again with this
 * object as its continuation.
 */
package location.permission;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.location.permission.GpsServiceHelper", f = "GpsServiceHelper.kt", l = {93, 104, 108, 115, 119}, m = "checkAndRequestGpsService")
public final class CheckGpsServiceContinuation extends ContinuationImpl {
    // Holds the last value passed to invokeSuspend.
    public Object result;
    public int labelBits;
    public final GpsServiceHelper owner;
    public GpsServiceHelper currentHelper;

    public CheckGpsServiceContinuation(GpsServiceHelper gpsServiceHelper, ContinuationImpl continuation) {
        super(continuation);
        this.owner = gpsServiceHelper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Only the sign bit is set and the low bits are kept. For example, 3 becomes -2147483645.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.checkAndRequestGpsService(this);
    }
}
