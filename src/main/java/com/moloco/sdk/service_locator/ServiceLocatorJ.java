package com.moloco.sdk.service_locator;

import Pd.p_2;

import assets.AssetSupplier;

import rendering.NetworkServiceSupplier;

import app.dispatch.ServiceFactorySupplier;
import app.dispatch.ComponentSupplier;

import com.moloco.sdk.internal.android_context.AndroidContext;
import com.moloco.sdk.internal.ortb.model.OrtbModelSupplier;
import com.moloco.sdk.internal.services.NetworkService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ContextWrapper;

import org.jetbrains.annotations.NotNull;

/**
 * Lazy holders for network, ORTB model, ad loader, view and asset objects.
 */
public final class ServiceLocatorJ {

    @NotNull
    public static final p_2 networkServiceLazy;
    @NotNull
    public static final p_2 ortbModelLazy;
    @NotNull
    public static final p_2 adLoaderLazy;
    @NotNull
    public static final p_2 viewLazy;
    @NotNull
    public static final p_2 assetLazy;

    static {
        // Suppliers stay idle until their holder's getValue() is first called.
        networkServiceLazy = Pd.h_2.b(new NetworkServiceSupplier(3));
        ortbModelLazy = Pd.h_2.b(new OrtbModelSupplier(1));
        adLoaderLazy = Pd.h_2.b(new ServiceFactorySupplier(3));
        viewLazy = Pd.h_2.b(new ComponentSupplier(3));
        assetLazy = Pd.h_2.b(new AssetSupplier(6));
    }

    @NotNull
    public static ContextWrapper createContextWrapper() {
        // Builds a new wrapper on every call; nothing is cached here, unlike the lazy holders.
        return new ContextWrapper(AndroidContext.create(null));
    }

    @NotNull
    public static NetworkService getNetworkService() {
        // Cast depends on the supplier building a NetworkService.
        return (NetworkService) networkServiceLazy.getValue();
    }
}
