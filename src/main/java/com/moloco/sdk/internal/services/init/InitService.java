/*
 * Entry point for starting the SDK, either plainly or with a string plus mediation info. Both
 * calls suspend and finish through the continuation they are given.
 */
package com.moloco.sdk.internal.services.init;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.moloco.sdk.publisher.MediationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface InitService {
    /**
     * Returns its result or a suspension marker.
     */
    @Nullable
    Object initWithMediation(
        @NotNull String str, @NotNull MediationInfo mediationInfo,
        @NotNull ContinuationImpl continuation);

    @Nullable
    Object initialize( @NotNull Continuation<? super Unit> continuation);
}
