/*
 * Keeps the state of NewRateHelper.showActiveDialog between suspensions: the owner, block, helper,
 * a ResultHolder, the latest result, and the label that marks where to continue.
 */
package app.ratehelper;

import androidx.lifecycle.LifecycleOwner;

import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.process.NewRateHelper", f = "NewRateHelper.kt", l = {319, 553}, m = "showActiveDialog")
public final class ShowActiveDialogContinuation extends ContinuationImpl {
    public Function1 block;
    public NewRateHelper helper;
    public int label;
    public LifecycleOwner owner;
    public Object result;
    public NewRateHelper.ResultHolder resultHolder;
    public final NewRateHelper this$0;

    public ShowActiveDialogContinuation(NewRateHelper newRateHelper, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = newRateHelper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit is set on label just before re-entry, so the resumed call can recognise
        // this object.
        this.label |= Integer.MIN_VALUE;
        Set<String> set = NewRateHelper.knownKeys;
        // Re-enters showActiveDialog with this object as its continuation, passing false for its
        // boolean argument.
        return this.this$0.showActiveDialog(null, null, false, null, this);
    }
}
