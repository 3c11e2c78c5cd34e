/*
 * Single-method contract that builds a non-null ConfigData from an SdkContext.
 */
package com.moloco.sdk.internal.services.config.handlers;

import com.moloco.sdk.SdkContext;
import com.moloco.sdk.internal.configs.ConfigData;

import org.jetbrains.annotations.NotNull;

public interface ConfigHandler {
    @NotNull
    ConfigData createConfig(@NotNull SdkContext sdkContext);
}
