/*
 * Holds the suspended state of the helper's updateCommonLocation call, which can suspend at more
 * than one point. model, value and name carry data across those suspensions. invokeSuspend stores
 * the delivered result and re-enters the method with this object, passing null for both arguments.
 */
package commonlocation.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.model.CommonLocationModel;

/* compiled from: CommonLocationDatabaseHelper.kt */
@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.commonlocation.CommonLocationDatabaseHelper", f = "CommonLocationDatabaseHelper.kt", l = {139, 148}, m = "updateCommonLocation")
public final class UpdateCommonLocationContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CommonLocationDatabaseHelper helper;
    public UpdateCommonLocationContinuation(CommonLocationDatabaseHelper $helper, ContinuationImpl completion) {
        super(completion);
        helper = $helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        result = $result;
        // The sign bit of label marks a resumption, so the method continues from its saved step
        // instead of starting over.
        label |= Integer.MIN_VALUE;
        return helper.updateCommonLocation(null, null, this);
    }

    public CommonLocationModel model;
    public Object value;
    public String name;
}
