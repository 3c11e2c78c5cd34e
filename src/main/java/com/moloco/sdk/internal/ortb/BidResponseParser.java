/*
 * Declares a parse of a bid response body in suspending style, with the caller's continuation
 * passed as the last argument.
 */
package com.moloco.sdk.internal.ortb;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface BidResponseParser {
    @Nullable
    Object invoke(@NotNull String body, @NotNull ContinuationImpl completion);
}
