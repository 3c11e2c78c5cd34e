package com.moloco.sdk.service_locator;

import Pd.p_2;

import app.dispatch.CrashReporterSupplier;

import org.jetbrains.annotations.NotNull;

/**
 * Single lazy holder; the value is built on first getValue().
 */
public final class ServiceHolderTwo {
    @NotNull
    public static final p_2 lazyValue;

    static {
        lazyValue = Pd.h_2.b(new CrashReporterSupplier(2));
    }
}
