/*
 * Keeps the state of one performInit call across its suspension point. The ACM config and recorder
 * session stay in these fields while it is suspended, and invokeSuspend feeds the resumed value
 * back into performInit.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.AcmConfig;
import com.moloco.sdk.acm.recorder.RecorderSession;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitServiceImpl", f = "InitService.kt", l = {68}, m = "performInit")
public final class PerformInitContinuation extends ContinuationImpl {
    public AcmConfig config;
    public RecorderSession recorder;
    public int stateBits;
    public Object result;
    public final InitServiceImpl outer;

    public PerformInitContinuation(InitServiceImpl initServiceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.outer = initServiceImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit tells performInit that this frame is being resumed, so it does not create a
        // new one.
        this.stateBits |= Integer.MIN_VALUE;
        // Null arguments are passed because a resumed call takes its inputs from the saved fields.
        return outer.performInit(null, null, this);
    }
}
