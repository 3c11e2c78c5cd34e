/*
 * Holds lazies for networking, the ORTB model, the ad loader, views and assets, plus a factory
 * method that wraps a new Android context.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;

import assets.AssetSupplier;

import rendering.NetworkServiceSupplier;

import app.dispatch.ServiceFactorySupplier;
import app.dispatch.ComponentSupplier;

import com.moloco.sdk.internal.android_context.AndroidContext;
import com.moloco.sdk.internal.ortb.model.OrtbModelSupplier;
import com.moloco.sdk.internal.services.NetworkService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ContextWrapper;

import org.jetbrains.annotations.NotNull;
import kotlin.LazyKt;

public final class ServiceLocatorJ {

    @NotNull
    public static final Lazy networkServiceLazy;
    @NotNull
    public static final Lazy ortbModelLazy;
    @NotNull
    public static final Lazy adLoaderLazy;
    @NotNull
    public static final Lazy viewLazy;
    @NotNull
    public static final Lazy assetLazy;

    static {
        networkServiceLazy = LazyKt.lazy(new NetworkServiceSupplier(3));
        ortbModelLazy = LazyKt.lazy(new OrtbModelSupplier(1));
        // adLoaderLazy and ortbModelLazy feed the events service built in EventsServiceLocator,
        // which casts them to AdLoaderService and ProtoEncoder.
        adLoaderLazy = LazyKt.lazy(new ServiceFactorySupplier(3));
        viewLazy = LazyKt.lazy(new ComponentSupplier(3));
        assetLazy = LazyKt.lazy(new AssetSupplier(6));
    }

    /**
     * Unlike the lazies, this builds a new ContextWrapper on every call, passing null to
     * AndroidContext.create.
     */
    @NotNull
    public static ContextWrapper createContextWrapper() {
        return new ContextWrapper(AndroidContext.create(null));
    }

    /**
     * Returns the one cached NetworkService, creating it on the first call.
     */
    @NotNull
    public static NetworkService getNetworkService() {
        return (NetworkService) networkServiceLazy.getValue();
    }
}
