/*
 * The no-argument constructor enables the memory, disk and network caches, sets maxParallelism to
 * 4 and scale to RESPECT_PERFORMANCE. The fields are final.
 */
package app.imageutil;

import decode.Scale;

import org.jetbrains.annotations.NotNull;

public final class ImageConfig {
    public final boolean memoryCacheEnabled;
    public final boolean diskCacheEnabled;
    public final boolean networkCacheEnabled;
    public final int maxParallelism;
    @NotNull
    public final Scale scale;

    public ImageConfig() {
        Scale scale = Scale.RESPECT_PERFORMANCE;
        this.memoryCacheEnabled = true;
        this.diskCacheEnabled = true;
        this.networkCacheEnabled = true;
        this.maxParallelism = 4;
        this.scale = scale;
    }
}
