/*
 * Carries the paused state of NativeAdLoader.handleOrtbParsing in two untyped L$ fields, with the
 * resumed value and the label. invokeSuspend stores the result, flags label and calls
 * handleOrtbParsing again with this object.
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
        l = {175},
        m = "handleOrtbParsing-BWLJW6A"
)
public final class HandleOrtbParsingContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = NativeAdLoader.handleOrtbParsing(this.this$0, null, null, null, this);
        // Only a completed outcome gets wrapped in a Result; the COROUTINE_SUSPENDED marker must
        // reach the caller as is.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result<>(outcome);
    }

    public HandleOrtbParsingContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);

        this.this$0 = loader;
    }
}
