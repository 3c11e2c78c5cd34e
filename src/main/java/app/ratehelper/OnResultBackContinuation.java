/*
 * Carries NewRateHelper.onResultBack across suspensions. It keeps the owner, block, helper, a
 * NewRateHelper.ResultHolder and the latest result in fields, with label marking the point to
 * resume from.
 */
package app.ratehelper;

import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper", f = "NewRateHelper.kt", l = {172, 196, 202}, m = "onResultBack")
public final class OnResultBackContinuation extends ContinuationImpl {
    public Function1 block;
    public NewRateHelper helper;
    public int label;
    public LifecycleOwner owner;
    public Object result;
    public NewRateHelper.ResultHolder resultHolder;
    public final NewRateHelper this$0;

    public OnResultBackContinuation(NewRateHelper newRateHelper, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = newRateHelper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // The resumed value is stored before label gets its sign bit and onResultBack is
        // re-entered with this object as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onResultBack(null, null, this);
    }
}
