/*
 * Groups core services behind Kotlin lazies created in the static initializer. Each supplier runs
 * once, on the first getValue, and later calls return the cached instance. Only the services and
 * the error handler have typed getters; callers read the other lazies directly.
 */
package com.moloco.sdk.service_locator;

import providers.ServicesSupplier;
import providers.ErrorHandlerSupplier;

import factories.PrimaryServiceSupplier;
import factories.SecondaryServiceSupplier;

import app.dispatch.ModuleSupplier;

import kotlin.Lazy;

import com.moloco.sdk.internal.error.ErrorHandler;
import com.moloco.sdk.internal.services.Services;

import org.jetbrains.annotations.NotNull;
import kotlin.LazyKt;

public final class CoreServiceLocator {
    @NotNull
    public static final Lazy primaryLazy;
    @NotNull
    public static final Lazy secondaryLazy;
    @NotNull
    public static final Lazy servicesLazy;
    @NotNull
    public static final Lazy errorHandlerLazy;
    @NotNull
    public static final Lazy tertiaryLazy;

    static {
        primaryLazy = LazyKt.lazy(new PrimaryServiceSupplier(2));
        secondaryLazy = LazyKt.lazy(new SecondaryServiceSupplier(4));
        servicesLazy = LazyKt.lazy(new ServicesSupplier(3));
        errorHandlerLazy = LazyKt.lazy(new ErrorHandlerSupplier(3));
        tertiaryLazy = LazyKt.lazy(new ModuleSupplier(3));
    }

    /**
     * Forces the services lazy and casts its value; a supplier that returns another type fails
     * here with ClassCastException.
     */
    @NotNull
    public static Services getServices() {
        return (Services) servicesLazy.getValue();
    }

    @NotNull
    public static ErrorHandler getErrorHandler() {
        return (ErrorHandler) errorHandlerLazy.getValue();
    }
}
