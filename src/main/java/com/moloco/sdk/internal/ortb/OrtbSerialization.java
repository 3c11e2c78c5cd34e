/*
 * LazyKt.lazy defers building the shared json value until its first access and reuses it
 * afterwards; the IndexedProvider with index 2 supplies it.
 */
package com.moloco.sdk.internal.ortb;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

import providers.IndexedProvider;

public final class OrtbSerialization {
    @NotNull
    public static final Lazy json = LazyKt.lazy(new IndexedProvider(2));
}
