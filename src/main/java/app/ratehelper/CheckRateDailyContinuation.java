/*
 * Keeps the state of NewRateHelper.checkRateOnMainDailyFirst between suspensions. The owner,
 * block, helper and latest result live in these fields, and label records where to continue.
 */
package app.ratehelper;

import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper", f = "NewRateHelper.kt", l = {228, 243, 249}, m = "checkRateOnMainDailyFirst")
public final class CheckRateDailyContinuation extends ContinuationImpl {
    public Function1 block;
    public NewRateHelper helper;
    public int label;
    public LifecycleOwner owner;
    public Object result;
    public final NewRateHelper this$0;

    public CheckRateDailyContinuation(NewRateHelper newRateHelper, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = newRateHelper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit of label before re-entering lets checkRateOnMainDailyFirst tell a
        // resumption through this object apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkRateOnMainDailyFirst(null, null, this);
    }
}
