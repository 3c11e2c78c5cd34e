/*
 * Saves the state of prepareVideoAsset across its two suspension points, keeping the video asset,
 * the VastAd and the timeout in fields. When a suspension completes, invokeSuspend stores the
 * outcome in result and calls prepareVideoAsset again with this object, which picks up at the step
 * recorded in label.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.NativeAdModel;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAd;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {148, 155}, m = "prepareVideoAsset-exY8QGI")
public final class PrepareVideoAssetContinuation extends ContinuationImpl {
    public NativeAdModel.Asset.Video videoAsset;
    public VastAd vastAd;
    public long timeout;
    public int label;
    public Object result;

    // Always throws.
    public PrepareVideoAssetContinuation() {
        super(null);
        throw null;
    }

    public PrepareVideoAssetContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // result holds the value or failure that the awaited call delivered, and it is read when
        // the function resumes.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PrepareNativeAssetsKt.prepareVideoAsset(null, null, 0L, this);
    }
}
