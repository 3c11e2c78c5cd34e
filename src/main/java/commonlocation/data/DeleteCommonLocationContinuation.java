/*
 * Holds the suspended state of the helper's deleteCommonLocationIfAllowed call, keeping the id and
 * an intermediate value in fields so the call can continue after a suspension. invokeSuspend
 * records the result and re-enters that method with this object.
 */
package commonlocation.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.commonlocation.CommonLocationDatabaseHelper", f = "CommonLocationDatabaseHelper.kt", l = {360, 374}, m = "deleteCommonLocationIfAllowed")
public final class DeleteCommonLocationContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CommonLocationDatabaseHelper helper;
    public DeleteCommonLocationContinuation(CommonLocationDatabaseHelper $helper, ContinuationImpl completion) {
        super(completion);
        helper = $helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        result = $result;
        // The sign bit flags the call as a resumption under Kotlin's coroutine convention.
        label |= Integer.MIN_VALUE;
        return helper.deleteCommonLocationIfAllowed(null, this);
    }

    public Object value;
    public String id;
}
