package com.moloco.sdk.internal.services.usertracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads and stores a user identifier, with both operations suspending through the same
 * continuation type.
 */
public interface UserTrackerService {
    @Nullable
    Object getIdentifier( @NotNull GetIdentifierContinuation continuation);

    @Nullable
    Object setIdentifier(@NotNull String str, @NotNull GetIdentifierContinuation continuation);
}
