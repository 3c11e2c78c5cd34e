package com.moloco.sdk.service_locator;

import Pd.p_2;

import lifecycle.AppLifecycleSupplier;

import com.moloco.sdk.internal.SharedSdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Ad-level holders; sharedSdk is volatile so a write on one thread is seen by readers on others
 * and may be null.
 */
public final class AdServiceLocator {
    @Nullable
    public static volatile SharedSdk sharedSdk;
    @NotNull
    public static final AdServiceLocator INSTANCE;
    @NotNull
    public static final p_2 appLifecycleLazy;
    @NotNull
    public static final p_2 initServiceLazy;
    @NotNull
    public static final p_2 pluginLazy;

    static {
        // INSTANCE is created before the lazy holders, so it exists even if a later initializer
        // throws.
        INSTANCE = new AdServiceLocator();
        appLifecycleLazy = Pd.h_2.b(new AppLifecycleSupplier(1));
        initServiceLazy = Pd.h_2.b(new ServiceFactory(0));
        pluginLazy = Pd.h_2.b(new PluginSupplier(0));
    }
}
