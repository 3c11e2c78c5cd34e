/*
 * Holds process-wide ad-layer singletons: a nullable SharedSdk slot and three Kotlin lazies whose
 * suppliers run only on the first getValue, so loading the class builds no services.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;

import lifecycle.AppLifecycleSupplier;

import com.moloco.sdk.internal.SharedSdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.LazyKt;

public final class AdServiceLocator {
    /**
     * Starts as null; volatile makes a write from one thread visible to readers on other threads.
     */
    @Nullable
    public static volatile SharedSdk sharedSdk;
    @NotNull
    public static final AdServiceLocator INSTANCE;
    @NotNull
    public static final Lazy appLifecycleLazy;
    @NotNull
    public static final Lazy initServiceLazy;
    @NotNull
    public static final Lazy pluginLazy;

    static {
        INSTANCE = new AdServiceLocator();
        appLifecycleLazy = LazyKt.lazy(new AppLifecycleSupplier(1));
        initServiceLazy = LazyKt.lazy(new ServiceFactory(0));
        pluginLazy = LazyKt.lazy(new PluginSupplier(0));
    }
}
