package com.moloco.sdk.service_locator;

import providers.ServicesSupplier;
import providers.ErrorHandlerSupplier;

import factories.PrimaryServiceSupplier;
import factories.SecondaryServiceSupplier;

import app.dispatch.ModuleSupplier;

import Pd.p_2;

import com.moloco.sdk.internal.error.ErrorHandler;
import com.moloco.sdk.internal.services.Services;

import org.jetbrains.annotations.NotNull;

/**
 * Holds process-wide lazy holders; each supplier runs on first getValue(), not at class load.
 */
public final class CoreServiceLocator {
    @NotNull
    public static final p_2 primaryLazy;
    @NotNull
    public static final p_2 secondaryLazy;
    @NotNull
    public static final p_2 servicesLazy;
    @NotNull
    public static final p_2 errorHandlerLazy;
    @NotNull
    public static final p_2 tertiaryLazy;

    static {
        // The integer passed to each supplier selects which object it builds; changing it changes
        // what the holder returns.
        primaryLazy = Pd.h_2.b(new PrimaryServiceSupplier(2));
        secondaryLazy = Pd.h_2.b(new SecondaryServiceSupplier(4));
        servicesLazy = Pd.h_2.b(new ServicesSupplier(3));
        errorHandlerLazy = Pd.h_2.b(new ErrorHandlerSupplier(3));
        tertiaryLazy = Pd.h_2.b(new ModuleSupplier(3));
    }

    @NotNull
    public static Services getServices() {
        // The cast assumes the supplier built a Services instance; a mismatch fails here with
        // ClassCastException.
        return (Services) servicesLazy.getValue();
    }

    @NotNull
    public static ErrorHandler getErrorHandler() {
        return (ErrorHandler) errorHandlerLazy.getValue();
    }
}
