/*
 * Holds the suspended state of the helper's addCustomLocation call, with value and model carrying
 * data across its suspension points. invokeSuspend stores the delivered result and re-enters that
 * method with this object.
 */
package commonlocation.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import app.model.CommonLocationModel;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.commonlocation.CommonLocationDatabaseHelper", f = "CommonLocationDatabaseHelper.kt", l = {117, 125}, m = "addCustomLocation")
public final class AddCustomLocationContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CommonLocationDatabaseHelper helper;
    public AddCustomLocationContinuation(CommonLocationDatabaseHelper $helper, ContinuationImpl completion) {
        super(completion);
        helper = $helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        result = $result;
        // Setting the sign bit of label marks the call as a resumption rather than a fresh start,
        // following Kotlin's coroutine convention.
        label |= Integer.MIN_VALUE;
        return helper.addCustomLocation(null, this);
    }

    public Object value;
    public CommonLocationModel model;
}
