/*
 * Suspension state for LocationDatabaseHelper.getSingleData: holds the resumed result, a step
 * label and the helper, and when resumed re-enters getSingleData with itself so execution can
 * continue at the saved step.
 */
package app.address;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.map.database.LocationDatabaseHelper", f = "LocationDatabaseHelper.kt", l = {154}, m = "getSingleData")
public final class GetSingleDataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LocationDatabaseHelper this$0;

    public GetSingleDataContinuation(@NotNull final LocationDatabaseHelper this$0, @Nullable final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull final Object result) {
        this.result = result;
        // Setting the top bit marks this object as resuming, the flag that handleLocation tests
        // before reusing its continuation rather than creating a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getSingleData(0, this);
    }
}
