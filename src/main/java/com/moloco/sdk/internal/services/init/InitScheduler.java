/*
 * Schedules initialization work after a delay, either on its own or together with a given result.
 */
package com.moloco.sdk.internal.services.init;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitScheduler {

    @Nullable
    Unit scheduleDelay(long delayMillis);

    @Nullable
    Unit scheduleWithResult(@NotNull InitResult result, long delayMillis);
}
