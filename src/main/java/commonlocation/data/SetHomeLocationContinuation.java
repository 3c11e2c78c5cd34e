/*
 * Holds the suspended state of the helper's setHomeLocation call, with model keeping the
 * CommonLocationModel across the suspension. invokeSuspend stores the delivered result and
 * re-enters the method with this object, passing null for the model argument.
 */
package commonlocation.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.model.CommonLocationModel;

/* compiled from: CommonLocationDatabaseHelper.kt */
@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.commonlocation.CommonLocationDatabaseHelper", f = "CommonLocationDatabaseHelper.kt", l = 86, m = "setHomeLocation")
public final class SetHomeLocationContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CommonLocationDatabaseHelper helper;
    public SetHomeLocationContinuation(CommonLocationDatabaseHelper $helper, ContinuationImpl completion) {
        super(completion);
        helper = $helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        result = $result;
        // The sign bit of label marks a resumption under Kotlin's coroutine convention.
        label |= Integer.MIN_VALUE;
        return helper.setHomeLocation(null, this);
    }

    public CommonLocationModel model;
}
