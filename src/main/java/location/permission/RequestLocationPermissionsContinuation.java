/*
 * Keeps the suspended state of LocationPermissionHelper.requestLocationPermissionsAsync between
 * pauses. On resume it records the incoming value and calls that method again with this object, so
 * the work continues from the state stored in these fields.
 */
package location.permission;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.location.permission.LocationPermissionHelper", f = "LocationPermissionHelper.kt", l = {109, 112, 118, 128}, m = "requestLocationPermissionsAsync")
public final class RequestLocationPermissionsContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final LocationPermissionHelper owner;
    public LocationPermissionHelper currentHelper;

    public RequestLocationPermissionsContinuation(LocationPermissionHelper locationPermissionHelper, ContinuationImpl continuation) {
        super(continuation);
        this.owner = locationPermissionHelper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Holds the value the frame was resumed with.
        this.result = obj;
        // Only the sign bit is set. For example, 1 becomes -2147483647.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.requestLocationPermissionsAsync(this);
    }
}
