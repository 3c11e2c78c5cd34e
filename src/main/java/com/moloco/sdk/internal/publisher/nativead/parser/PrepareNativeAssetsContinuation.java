/*
 * Saves the state of prepareNativeAssets while it is suspended at one of its two suspension
 * points, and keeps the input, the asset list and the timeout in fields. invokeSuspend records the
 * resumed result, flags label and re-enters the function with this continuation.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {37, 58}, m = "prepareNativeAssets-exY8QGI")
public final class PrepareNativeAssetsContinuation extends ContinuationImpl {
    public Object input;
    public List assets;
    public long timeout;
    public int label;
    public Object result;

    // Always throws.
    public PrepareNativeAssetsContinuation() {
        super(null);
        throw null;
    }

    public PrepareNativeAssetsContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit is OR-ed in, so the step number held in the low bits of label stays intact.
        this.label |= Integer.MIN_VALUE;
        return PrepareNativeAssetsKt.prepareNativeAssets(null, null, 0L, this);
    }
}
