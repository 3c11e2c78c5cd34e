/*
 * Contract for reading configuration, either by key check or by class with a fallback, and for
 * refreshing it from an SdkContext.
 */
package com.moloco.sdk.internal.services.config;

import com.moloco.sdk.SdkContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigStore {
    boolean contains(@NotNull String str);

    @Nullable
    String getConfigUrl();

    <T> T getOrDefault(@NotNull Class<T> cls, T t);

    void update(@NotNull SdkContext sdkContext);
}
