/*
 * Resumable state for a suspend call on RegionChecker: between suspensions it keeps the saved
 * context and helper and the last resume value, and each resume re-enters iapHelper.d with itself
 * as the continuation.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.iap.IapHelper", f = "IapHelper.kt", l = {44, 45}, m = "initAdIdAndGaId")
public final class InitAdIdContinuation extends ContinuationImpl {
    public Context context;
    public RegionChecker helper;
    public int signedBits;
    public Object result;
    public final RegionChecker iapHelper;

    public InitAdIdContinuation(RegionChecker iapHelper, ContinuationImpl completion) {
        super(completion);
        this.iapHelper = iapHelper;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object input) {
        result = input;
        // Only bit 31 is set; the lower bits of signedBits are kept.
        signedBits |= Integer.MIN_VALUE;
        return iapHelper.d(null, this);
    }
}
