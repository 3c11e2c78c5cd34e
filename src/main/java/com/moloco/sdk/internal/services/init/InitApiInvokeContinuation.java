/*
 * Keeps the state of one InitApiImpl.invoke call across its suspension points. The recorder,
 * config, device info and request are saved here between steps, and invokeSuspend re-enters invoke
 * with the value the coroutine resumed with.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.AcmConfig;
import com.moloco.sdk.acm.recorder.MetricsRecorder;
import com.moloco.sdk.internal.services.DeviceInfo;
import com.moloco.sdk.internal.services.InitResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitApiImpl", f = "InitApi.kt", l = {67, 157, 99}, m = "invoke")
public final class InitApiInvokeContinuation extends ContinuationImpl {
    // L$0 and L$1 are untyped slots for values that must survive a suspension but have no named
    // field.
    public Object L$0;
    public Object L$1;
    public MetricsRecorder recorder;
    public InitApiImpl service;
    public AcmConfig config;
    public DeviceInfo deviceInfo;
    public InitResponse initRequest;
    public int stateBits;
    public Object result;
    public final InitApiImpl outer;

    public InitApiInvokeContinuation(InitApiImpl initApiImpl, ContinuationImpl continuation) {
        super(continuation);
        this.outer = initApiImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Setting the sign bit marks the next call to invoke as a resume that should reuse this
        // frame.
        this.stateBits |= Integer.MIN_VALUE;
        // The null arguments are never read on this path, because the saved fields supply the
        // values instead.
        return outer.invoke(null, null, null, this);
    }
}
