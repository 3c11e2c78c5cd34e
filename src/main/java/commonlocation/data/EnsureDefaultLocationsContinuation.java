/*
 * Holds the suspended state of the helper's ensureDefaultLocationsExist call, which can suspend at
 * several points. Each resumption stores the delivered result and re-enters that method with this
 * object, and savedHelper keeps a helper reference for the resumed step.
 */
package commonlocation.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.navigation.data.database.commonlocation.CommonLocationDatabaseHelper", f = "CommonLocationDatabaseHelper.kt", l = {306, 309, 315, 318}, m = "ensureDefaultLocationsExist")
public final class EnsureDefaultLocationsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CommonLocationDatabaseHelper helper;
    public EnsureDefaultLocationsContinuation(CommonLocationDatabaseHelper $helper, ContinuationImpl completion) {
        super(completion);
        helper = $helper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        result = $result;
        // The sign bit is set, per Kotlin's coroutine convention, to mark this as a resumption.
        label |= Integer.MIN_VALUE;
        return helper.ensureDefaultLocationsExist(this);
    }

    public CommonLocationDatabaseHelper savedHelper;
}
