package location.permission;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import Wd.c_2;
import Wd.e_2;

/**
 * Resume state for checkAndRequestLocationRequirements; flag carries a value across suspension
 * points alongside labelBits.
 */
@e_2(c = "gps.speedometer.gpsspeedometer.odometer.map.location.permission.LocationPermissionHelper", f = "LocationPermissionHelper.kt", l = {74, 78, 88}, m = "checkAndRequestLocationRequirements")
public final class CheckLocationRequirementsContinuation extends c_2 {
    public boolean flag;
    public Object result;
    public int labelBits;
    public final LocationPermissionHelper owner;
    public LocationPermissionHelper currentHelper;

    public CheckLocationRequirementsContinuation(LocationPermissionHelper locationPermissionHelper, c_2 continuation) {
        super(continuation);
        this.owner = locationPermissionHelper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells the owner this call is a resume, so it continues from the stored
        // label rather than starting over.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.checkAndRequestLocationRequirements(this);
    }
}
