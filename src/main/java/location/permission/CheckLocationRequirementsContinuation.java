/*
 * Keeps the suspended state of LocationPermissionHelper.checkAndRequestLocationRequirements
 * between pauses. On resume it records the incoming value and re-enters that method with this
 * object as its continuation, so the call continues from the state held in these fields.
 */
package location.permission;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.location.permission.LocationPermissionHelper", f = "LocationPermissionHelper.kt", l = {74, 78, 88}, m = "checkAndRequestLocationRequirements")
public final class CheckLocationRequirementsContinuation extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int labelBits;
    public final LocationPermissionHelper owner;
    public LocationPermissionHelper currentHelper;

    public CheckLocationRequirementsContinuation(LocationPermissionHelper locationPermissionHelper, ContinuationImpl continuation) {
        super(continuation);
        this.owner = locationPermissionHelper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // The value handed back to this frame is kept here for the re-entered method.
        this.result = obj;
        // Sets only the sign bit and leaves the low bits as they are. For example, 2 becomes
        // -2147483646.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.checkAndRequestLocationRequirements(this);
    }
}
