/*
 * Holds the suspended state of the helper's getCompanyLocation call. invokeSuspend stores the
 * delivered result and re-enters that method with this object, and savedHelper keeps a helper
 * reference across the suspension.
 */
package commonlocation.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.commonlocation.CommonLocationDatabaseHelper", f = "CommonLocationDatabaseHelper.kt", l = 215, m = "getCompanyLocation")
public final class GetCompanyLocationContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CommonLocationDatabaseHelper helper;
    public GetCompanyLocationContinuation(CommonLocationDatabaseHelper $helper, ContinuationImpl completion) {
        super(completion);
        helper = $helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        result = $result;
        // Setting the top bit of label marks the call as resumed, per Kotlin's coroutine
        // convention.
        label |= Integer.MIN_VALUE;
        return helper.getCompanyLocation(this);
    }

    public CommonLocationDatabaseHelper savedHelper;
}
