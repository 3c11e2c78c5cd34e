/*
 * Stores the paused state of NativeAdLoader.handleBidParsing: an object, an AcmConfig and a
 * NativeAdListener in the L$ fields, plus the resumed value and label. invokeSuspend re-enters
 * handleBidParsing with this continuation and boxes a finished outcome in a Result.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.moloco.sdk.acm.AcmConfig;
import com.moloco.sdk.internal.publisher.NativeAdListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader",
        f = "NativeAdLoader.kt",
        l = {143, 159},
        m = "handleBidParsing-BWLJW6A"
)
public final class HandleBidParsingContinuation extends ContinuationImpl {
    public Object L$0;
    public AcmConfig L$1;
    public NativeAdListener L$2;
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Sets the sign bit of label while its low bits keep the resume point. By Kotlin's
        // coroutine convention, this tells the re-entered function that it is being resumed and is
        // not a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object outcome = NativeAdLoader.handleBidParsing(this.this$0, null, null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result<>(outcome);
    }

    public HandleBidParsingContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);

        this.this$0 = loader;
    }
}
