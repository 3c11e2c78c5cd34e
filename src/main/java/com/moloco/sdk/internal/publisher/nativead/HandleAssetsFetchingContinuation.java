/*
 * Keeps the paused state of NativeAdLoader.handleAssetsFetching: an object, an OrtbResponse and a
 * NativeAdListener saved in the L$ fields, the value it was resumed with, and the label marking
 * the resume point. invokeSuspend records the result, flags label and re-enters
 * handleAssetsFetching with this object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.moloco.sdk.internal.ortb.model.OrtbResponse;
import com.moloco.sdk.internal.publisher.NativeAdListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader",
        f = "NativeAdLoader.kt",
        l = {189, 202, 209},
        m = "handleAssetsFetching-yxL6bBk"
)
public final class HandleAssetsFetchingContinuation extends ContinuationImpl {
    public Object L$0;
    public OrtbResponse L$1;
    public NativeAdListener L$2;
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.handleAssetsFetching(null, null, null, 0L, this);
        // The suspension marker is passed back unwrapped so the caller suspends too; any finished
        // outcome is boxed in a kotlin.Result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result<>(outcome);
    }

    public HandleAssetsFetchingContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);

        this.this$0 = loader;
    }
}
