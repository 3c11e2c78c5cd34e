/*
 * Holds prepared native ad assets keyed by integer asset id in four insertion-ordered maps (data,
 * images, titles and videos), plus a list of failures. equals, hashCode and toString are
 * value-based over all five. getText and getImageUri look an id up and return the asset's value or
 * uri, or null when nothing is stored under that id.
 */
package com.moloco.sdk.internal.publisher.nativead.model;

import kotlin.LazyKt;

import app.dispatch.ContentTypeSupplier;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PreparedNativeAssets {
    @NotNull
    public final LinkedHashMap data;
    @NotNull
    public final LinkedHashMap images;
    @NotNull
    public final LinkedHashMap titles;
    @NotNull
    public final LinkedHashMap videos;
    @NotNull
    public final ArrayList failures;

    public PreparedNativeAssets(@NotNull LinkedHashMap data, @NotNull LinkedHashMap images, @NotNull LinkedHashMap titles, @NotNull LinkedHashMap videos, @NotNull ArrayList failures) {
        this.data = data;
        this.images = images;
        this.titles = titles;
        this.videos = videos;
        this.failures = failures;
        LazyKt.lazy(new ContentTypeSupplier(this, 2));
    }

    @Nullable
    public final String getText(int id) {
        // Boxes the id so the lookup uses an Integer key; the entry found is cast to
        // PreparedNativeAsset.Data before its value is read.
        Integer key = id;
        PreparedNativeAsset.Data asset = (PreparedNativeAsset.Data) this.data.get(key);
        return asset != null ? asset.value : null;
    }

    @Nullable
    public final Uri getImageUri(int id) {
        Integer key = id;
        PreparedNativeAsset.Image asset = (PreparedNativeAsset.Image) this.images.get(key);
        return asset != null ? asset.uri : null;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PreparedNativeAssets)) {
            return false;
        } else {
            PreparedNativeAssets that = (PreparedNativeAssets) other;
            // Compares fields in declaration order and stops at the first map that differs.
            // LinkedHashMap equality ignores insertion order, so two instances holding the same
            // entries in a different order are equal.
            if (!this.data.equals(that.data)) {
                return false;
            } else if (!this.images.equals(that.images)) {
                return false;
            } else if (!this.titles.equals(that.titles)) {
                return false;
            } else if (!this.videos.equals(that.videos)) {
                return false;
            } else {
                return this.failures.equals(that.failures);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the five hash codes with multiplier 31, in the same field order as equals, so
        // equal instances hash alike; int overflow simply wraps.
        return ((((this.data.hashCode() * 31 + this.images.hashCode()) * 31 + this.titles.hashCode()) * 31 + this.videos.hashCode()) * 31)
                + this.failures.hashCode();
    }

    @Override
    @NotNull
    public final String toString() {
        // In this output the failures list is labelled failedAssets, not by its field name.
        return "PreparedNativeAssets(data=" + this.data + ", images=" + this.images + ", titles=" + this.titles
                + ", videos=" + this.videos + ", failedAssets=" + this.failures + ")";
    }
}
