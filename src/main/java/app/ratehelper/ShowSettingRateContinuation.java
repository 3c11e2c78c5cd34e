/*
 * Holds the suspended state of NewRateHelper.showSettingRate between resumptions. The helper and
 * owner fields keep locals, result stores the value delivered on resume, and labelBits tracks the
 * resume point.
 */
package app.ratehelper;

import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper", f = "NewRateHelper.kt", l = {257, 260}, m = "showSettingRate")
public final class ShowSettingRateContinuation extends ContinuationImpl {
    public NewRateHelper helper;
    public LifecycleOwner owner;
    public Object result;
    public int labelBits;
    public final NewRateHelper rateHelper;

    public ShowSettingRateContinuation(NewRateHelper rateHelper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.rateHelper = rateHelper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit of labelBits marks the re-entry into showSettingRate as a
        // resumption of this continuation rather than a new call.
        this.labelBits |= Integer.MIN_VALUE;
        return this.rateHelper.showSettingRate(null, this);
    }
}
