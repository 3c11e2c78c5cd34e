/*
 * Resume state for NativeAdLoader.load, keeping only the resumed value and the label, with no
 * saved locals. invokeSuspend records the result, marks label as resuming and re-enters load with
 * this continuation.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader",
        f = "NativeAdLoader.kt",
        l = {99},
        m = "load-BWLJW6A"
)
public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.load(null, null, null, this);
        // A suspension is forwarded unchanged; otherwise the finished value of load is wrapped in
        // a kotlin.Result before returning.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result<>(outcome);
    }

    public LoadContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);

        this.this$0 = loader;
    }
}
