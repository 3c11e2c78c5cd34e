/*
 * Keeps the state of one fetchInitResponse call between its suspension points. The call's values
 * are parked in these fields, and invokeSuspend hands the resumed value back into that same method
 * so it can carry on.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.MetricsRecorder;
import com.moloco.sdk.publisher.MediationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitServiceImpl", f = "InitService.kt", l = {94, 107}, m = "fetchInitResponse")
public final class FetchInitResponseContinuation extends ContinuationImpl {
    public String adUnitId;
    public MetricsRecorder recorder;
    public InitServiceImpl service;
    // The sign bit is set before each re-entry so the resumed call can tell it is resuming rather
    // than starting fresh.
    public int stateBits;
    public MediationInfo mediationInfo;
    public Object result;
    public final InitServiceImpl outer;

    public FetchInitResponseContinuation(InitServiceImpl initServiceImpl, ContinuationImpl continuation) {
        super(continuation);
        this.outer = initServiceImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // The arguments are null because a resumed call reads its values from this frame's fields
        // rather than from its parameters.
        return outer.fetchInitResponse(null, null, null, this);
    }
}
