/*
 * Holds the suspended state of the helper's getCommonLocationByType call. On resumption it saves
 * the delivered lookup result and re-enters the method with this object, passing null for the
 * type.
 */
package commonlocation.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.commonlocation.CommonLocationDatabaseHelper", f = "CommonLocationDatabaseHelper.kt", l = 192, m = "getCommonLocationByType")
public final class GetCommonLocationByTypeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CommonLocationDatabaseHelper helper;
    public GetCommonLocationByTypeContinuation(CommonLocationDatabaseHelper $helper, ContinuationImpl completion) {
        super(completion);
        helper = $helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        result = $result;
        // The sign bit marks a resumption, so the method does not begin a fresh call.
        label |= Integer.MIN_VALUE;
        return helper.getCommonLocationByType(null, this);
    }
}
