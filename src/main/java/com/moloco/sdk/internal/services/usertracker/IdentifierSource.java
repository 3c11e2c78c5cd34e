package com.moloco.sdk.internal.services.usertracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A suspending provider of an identifier. It returns the value or a suspension marker.
 */
public interface IdentifierSource {
    @Nullable
    Object fetch(@NotNull ContinuationImpl continuation);
}
