/*
 * Holds the suspended state of NativeAdLoader.fetchAssets between suspension points. That state is
 * the loader, a string and an AcmConfig kept in the L$ fields, plus the last resumed result and a
 * label recording where to continue. On resume, invokeSuspend stores the result, sets the sign bit
 * of label and calls fetchAssets again with this object, returning whatever that call returns.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.moloco.sdk.acm.AcmConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader",
        f = "NativeAdLoader.kt",
        l = {239},
        m = "fetchAssets-8Mi8wO0"
)
public final class FetchAssetsContinuation extends ContinuationImpl {
    public NativeAdLoader L$0;
    public String L$1;
    public AcmConfig L$2;
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return NativeAdLoader.fetchAssets(this.this$0, null, 0L, this);
    }

    public FetchAssetsContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        super(completion);

        this.this$0 = loader;
    }
}
