/*
 * Keeps one lazily created value from CrashReporterSupplier, built on the first getValue and
 * shared by every later caller.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;

import app.dispatch.CrashReporterSupplier;

import org.jetbrains.annotations.NotNull;
import kotlin.LazyKt;

public final class ServiceHolderTwo {
    @NotNull
    public static final Lazy lazyValue;

    static {
        lazyValue = LazyKt.lazy(new CrashReporterSupplier(2));
    }
}
