/*
 * Holds the suspended state of the helper's canAddMoreCustomLocations call. invokeSuspend stores
 * the value it was resumed with and calls that method again, passing this object so the method
 * continues from the recorded label.
 */
package commonlocation.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.commonlocation.CommonLocationDatabaseHelper", f = "CommonLocationDatabaseHelper.kt", l = {249}, m = "canAddMoreCustomLocations")
public final class CanAddMoreCustomLocationsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CommonLocationDatabaseHelper helper;
    public CanAddMoreCustomLocationsContinuation(CommonLocationDatabaseHelper $helper, ContinuationImpl completion) {
        super(completion);
        helper = $helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        result = $result;
        // The top bit of label marks a resumed call under Kotlin's coroutine convention, so the
        // helper does not treat it as a new call.
        label |= Integer.MIN_VALUE;
        return helper.canAddMoreCustomLocations(this);
    }
}
