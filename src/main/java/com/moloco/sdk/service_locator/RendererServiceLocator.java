package com.moloco.sdk.service_locator;

import Pd.p_2;

import mediasetup.MediaConfigSupplier;

import rendering.RendererSupplier;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Lazy holders for media configuration and the renderer.
 */
public final class RendererServiceLocator {

    @NotNull
    public static final p_2 mediaRendererLazy;
    @NotNull
    public static final p_2 rendererLazy;

    static {
        mediaRendererLazy = Pd.h_2.b(new MediaConfigSupplier(2));
        rendererLazy = Pd.h_2.b(new RendererSupplier(3));
    }

    @NotNull
    public static MediaConfig getMediaRenderer() {
        // Casts to MediaConfig; the supplier chosen by argument 2 must produce that type.
        return (MediaConfig) mediaRendererLazy.getValue();
    }
}
