/*
 * Keeps the suspended state of LocationPermissionHelper.requestPermissions. Resuming stores the
 * incoming value and re-enters that method with this object as its continuation.
 */
package location.permission;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.location.permission.LocationPermissionHelper", f = "LocationPermissionHelper.kt", l = 48, m = "requestPermissions")
public final class RequestPermissionsContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final LocationPermissionHelper helper;

    public RequestPermissionsContinuation(LocationPermissionHelper locationPermissionHelper, ContinuationImpl continuation) {
        super(continuation);
        this.helper = locationPermissionHelper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Holds the value handed back on this resumption.
        this.result = obj;
        // Sets only the sign bit and keeps the low bits. For example, 0 becomes -2147483648.
        this.labelBits |= Integer.MIN_VALUE;
        return this.helper.requestPermissions(this);
    }
}
