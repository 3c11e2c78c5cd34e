/*
 * Resume state for NativeAdLoader.prepareAssets, holding just the resumed value and label.
 * invokeSuspend stores the result, sets the sign bit of label and calls prepareAssets again with
 * this object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader",
        f = "NativeAdLoader.kt",
        l = {286},
        m = "prepareAssets-8Mi8wO0"
)
public final class PrepareAssetsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Returns the value from prepareAssets directly, suspension marker included, with no
        // Result wrapping.
        return this.this$0.prepareAssets(null, 0L, this);
    }

    public PrepareAssetsContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);

        this.this$0 = loader;
    }
}
