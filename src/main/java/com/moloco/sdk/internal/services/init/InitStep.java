/*
 * One suspending unit of initialization work, run with the request, a metrics recorder and the SDK
 * context.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.SdkContext;
import com.moloco.sdk.acm.recorder.MetricsRecorder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitStep {
    @Nullable
    Object execute(
        @NotNull InitRequest initRequest, @NotNull MetricsRecorder metricsRecorder,
        @NotNull SdkContext sdkContext, @NotNull InitStepContinuation continuation);
}
