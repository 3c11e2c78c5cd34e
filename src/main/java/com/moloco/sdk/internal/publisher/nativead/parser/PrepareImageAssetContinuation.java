/*
 * Saves the state of the prepareImageAsset suspend function while it waits at its one suspension
 * point, and keeps the image asset in imageAsset across it. On resume, invokeSuspend stores the
 * result and calls the function again with this object, so it continues from the step saved in
 * label.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.NativeAdModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {113}, m = "prepareImageAsset")
public final class PrepareImageAssetContinuation extends ContinuationImpl {
    public NativeAdModel.Asset.Image imageAsset;
    public int label;
    public Object result;

    // Always throws.
    public PrepareImageAssetContinuation() {
        super(null);
        throw null;
    }

    public PrepareImageAssetContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return PrepareNativeAssetsKt.prepareImageAsset(null, null, this);
    }
}
