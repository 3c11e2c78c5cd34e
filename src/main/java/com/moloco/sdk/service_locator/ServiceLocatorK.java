package com.moloco.sdk.service_locator;

import Pd.p_2;

import helpers.AppInfoSupplier;

import app.dispatch.NetworkSupplier;
import app.dispatch.ServiceSupplier2;

import app.guide.DependencyProvider;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import org.jetbrains.annotations.NotNull;

/**
 * Lazy holders for HTTP client, app info, cache and persistent transport.
 */
public final class ServiceLocatorK {
    @NotNull
    public static final p_2 httpClientLazy;
    @NotNull
    public static final p_2 appInfoLazy;
    @NotNull
    public static final p_2 cacheLazy;
    @NotNull
    public static final p_2 persistentTransportLazy;

    static {
        // The HTTP client is shared by every caller, including InitApiImpl built in
        // ServiceFactory.
        httpClientLazy = Pd.h_2.b(new NetworkSupplier(4));
        appInfoLazy = Pd.h_2.b(new AppInfoSupplier(6));
        cacheLazy = Pd.h_2.b(new ServiceSupplier2(4));
        persistentTransportLazy = Pd.h_2.b(new DependencyProvider(4));
    }

    @NotNull
    public static nd.a_2 getHttpClient() {
        // Returns the one shared client held by httpClientLazy.
        return (nd.a_2) httpClientLazy.getValue();
    }

    @NotNull
    public static PersistentTransport getPersistentTransport() {
        return (PersistentTransport) persistentTransportLazy.getValue();
    }
}
