/*
 * Declares one suspending call that takes a string, optional mediation info and a metrics
 * recorder, and returns either its result or a suspension marker.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.MetricsRecorder;
import com.moloco.sdk.publisher.MediationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface InitApi {
    @Nullable
    public abstract Object invoke(
        @NotNull String str, @Nullable MediationInfo mediationInfo,
        @NotNull MetricsRecorder metricsRecorder, @NotNull ContinuationImpl continuation);
}
