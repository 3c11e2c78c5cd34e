/*
 * Caches the HTTP client, app info, a cache and the persistent transport in lazies built on first
 * read. The HTTP client feeds ServiceFactory's init API, and app info feeds the events service.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;

import helpers.AppInfoSupplier;

import app.dispatch.NetworkSupplier;
import app.dispatch.ServiceSupplier2;

import app.guide.DependencyProvider;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import org.jetbrains.annotations.NotNull;
import kotlin.LazyKt;

public final class ServiceLocatorK {
    @NotNull
    public static final Lazy httpClientLazy;
    @NotNull
    public static final Lazy appInfoLazy;
    @NotNull
    public static final Lazy cacheLazy;
    @NotNull
    public static final Lazy persistentTransportLazy;

    static {
        httpClientLazy = LazyKt.lazy(new NetworkSupplier(4));
        appInfoLazy = LazyKt.lazy(new AppInfoSupplier(6));
        cacheLazy = LazyKt.lazy(new ServiceSupplier2(4));
        persistentTransportLazy = LazyKt.lazy(new DependencyProvider(4));
    }

    /**
     * Returns the shared client; the cast fails if the supplier yields another type.
     */
    @NotNull
    public static nd.a_2 getHttpClient() {
        return (nd.a_2) httpClientLazy.getValue();
    }

    /**
     * Builds the persistent transport on the first call, then returns the same object.
     */
    @NotNull
    public static PersistentTransport getPersistentTransport() {
        return (PersistentTransport) persistentTransportLazy.getValue();
    }
}
