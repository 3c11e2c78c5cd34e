/*
 * Carries NewRateHelper.onTripPause across suspensions. Unlike the other continuation holders in
 * this package, it keeps no block, only the owner, helper, result and label.
 */
package app.ratehelper;

import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper", f = "NewRateHelper.kt", l = {212, 214, 216}, m = "onTripPause")
public final class OnTripPauseContinuation extends ContinuationImpl {
    public NewRateHelper helper;
    public int label;
    public LifecycleOwner owner;
    public Object result;
    public final NewRateHelper this$0;

    public OnTripPauseContinuation(NewRateHelper newRateHelper, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = newRateHelper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Stores the result and flags label with its sign bit, then re-enters onTripPause with
        // this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onTripPause(null, false, this);
    }
}
