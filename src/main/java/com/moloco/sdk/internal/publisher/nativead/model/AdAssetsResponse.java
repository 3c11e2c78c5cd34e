/*
 * Value types that describe native ad assets and the outcome of preparing them. AdAssetsResponse
 * bundles the full asset list, an optional prepared group, the failed assets and any warnings.
 * NativeAsset is the common base for title, image, video and text assets, each pairing a numeric
 * kind and a required flag with a string value. ImageInfo carries a width, a height and an
 * optional url, and AssetGroup ties an id to a list of values.
 */
package com.moloco.sdk.internal.publisher.nativead.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdAssetsResponse {
    @NotNull
    public final Object assets;
    /**
     * Nullable, so readers must check it before use, unlike the three list fields.
     */
    @Nullable
    public final AssetGroup prepared;
    @NotNull
    public final Object failedAssets;
    @NotNull
    public final Object warnings;

    /**
     * Abstract base class; kind and required are fixed at construction by each subclass's call to
     * super and cannot change afterwards.
     */
    public abstract static class NativeAsset {
        public final int kind;
        public final boolean required;

        public NativeAsset(int kind, boolean required) {
            this.kind = kind;
            this.required = required;
        }

        public static final class TitleAsset extends NativeAsset {
            @NotNull
            public final String value;

            public TitleAsset(int kind, @NotNull String value, boolean required) {
                super(kind, required);
                this.value = value;
            }
        }

        public static final class ImageAsset extends NativeAsset {
            @NotNull
            public final String value;

            public ImageAsset(int kind, @NotNull String value, boolean required) {
                super(kind, required);
                this.value = value;
            }
        }

        public static final class VideoAsset extends NativeAsset {
            @NotNull
            public final String value;

            public VideoAsset(int kind, @NotNull String value, boolean required) {
                super(kind, required);
                this.value = value;
            }
        }

        public static final class TextAsset extends NativeAsset {
            @NotNull
            public final String value;

            public TextAsset(int kind, @NotNull String value, boolean required) {
                super(kind, required);
                this.value = value;
            }
        }
    }

    public static final class ImageInfo {
        public final int width;
        public final int height;
        @Nullable
        public final String url;

        public ImageInfo(int width, int height, @Nullable String url) {
            this.width = width;
            this.height = height;
            this.url = url;
        }
    }

    public static final class AssetGroup {
        @NotNull
        public final String id;
        @NotNull
        public final Object values;

        public AssetGroup(@NotNull String id, @NotNull List values) {
            this.id = id;
            this.values = values;
        }
    }

    /**
     * Stores the given lists by reference in fields typed Object. Later changes to a caller's list
     * show through this object, and readers must cast the fields back to List.
     */
    public AdAssetsResponse(@NotNull List assets, @Nullable AssetGroup prepared, @NotNull List failedAssets, @NotNull List warnings) {
        this.assets = assets;
        this.prepared = prepared;
        this.failedAssets = failedAssets;
        this.warnings = warnings;
    }
}
