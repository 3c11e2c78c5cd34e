/*
 * Caches media settings and a renderer in two Kotlin lazies, built only when first read.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;

import mediasetup.MediaConfigSupplier;

import rendering.RendererSupplier;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;

import org.jetbrains.annotations.NotNull;
import kotlin.LazyKt;

public final class RendererServiceLocator {

    @NotNull
    public static final Lazy mediaRendererLazy;
    @NotNull
    public static final Lazy rendererLazy;

    static {
        mediaRendererLazy = LazyKt.lazy(new MediaConfigSupplier(2));
        rendererLazy = LazyKt.lazy(new RendererSupplier(3));
    }

    /**
     * Returns the cached MediaConfig; the first call runs its supplier, and later calls reuse that
     * same instance.
     */
    @NotNull
    public static MediaConfig getMediaRenderer() {
        return (MediaConfig) mediaRendererLazy.getValue();
    }
}
