/*
 * Holds the suspended state of the helper's getAllCommonLocationsWithDefaults call, which can
 * suspend more than once. invokeSuspend keeps the delivered result and calls the method again with
 * this object, while savedHelper holds a helper reference between steps.
 */
package commonlocation.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.commonlocation.CommonLocationDatabaseHelper", f = "CommonLocationDatabaseHelper.kt", l = {332, 335}, m = "getAllCommonLocationsWithDefaults")
public final class GetAllLocationsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CommonLocationDatabaseHelper helper;
    public GetAllLocationsContinuation(CommonLocationDatabaseHelper $helper, ContinuationImpl completion) {
        super(completion);
        helper = $helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        result = $result;
        // The flagged label tells the re-entered method that it is resuming, not starting.
        label |= Integer.MIN_VALUE;
        return helper.getAllCommonLocationsWithDefaults(this);
    }

    public CommonLocationDatabaseHelper savedHelper;
}
