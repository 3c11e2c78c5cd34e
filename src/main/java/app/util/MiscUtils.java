/*
 * Static helpers plus no-op interface implementations. The helpers find a view by id under a
 * parent's children, measure the distance between two locations with a haversine cross-check
 * against Location.distanceTo, judge whether a fix looks accurate, and log an analytics event with
 * an optional item id. The interface methods do nothing or return their input, except get, which
 * builds a DefaultSchedulingPolicy with a PriorityConfig for each priority.
 */
package app.util;

import app.view.compat.InsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.data.FCMDataManager;

import app.text.StringUtils;
import app.text.TextBlock;
import app.text.TextEntry;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.priority.PermissionAssetLoader;

import app.analytics.Analytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.inject.ValueProvider;

import app.bitmap.BitmapProcessor;

import app.scheduling.DefaultSchedulingPolicy;
import app.scheduling.PriorityConfig;
import app.scheduling.SchedulingPolicy;

public final class MiscUtils implements StringUtils, InsetsListener, BitmapProcessor, ValueProvider {

    public static boolean intsEqual (final int param1, final int param2) {
        return param1 == param2;
    }

    /**
     * Searches each direct child's subtree but not the parent itself, so an id on view itself is
     * not matched. The first child in index order wins, and the result is null for a non-ViewGroup
     * or when nothing matches.
     */
    public static View findNestedView (final int idResId, final View view) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup g = (ViewGroup) view;
        final int cc = g.getChildCount();
        View child;
        for (int i = 0; i < cc; i++) {
            final View c = g.getChildAt(i);
            child = c.findViewById(idResId);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The name the view bindings call {@link #findNestedView} by. */
    public static View findChildViewById (final int idResId, final View view) {
        return findNestedView(idResId, view);
    }

    /**
     * Computes the great-circle distance with the haversine formula on a 6367 km sphere and
     * compares it with distanceTo. If the two differ by more than 1 m the haversine value is
     * returned, otherwise distanceTo. For example, 100.4 and 100.9 give 100.4, while 100.4 and
     * 102.0 give 102.0.
     */
    public static float distanceBetween (final Location loc1, final Location loc2) {
        final float distanceTo = loc1.distanceTo(loc2);
        final double ld1 = loc1.getLatitude();
        final double lo1 = loc1.getLongitude();
        final double ld2 = loc2.getLatitude();
        final double lo2 = loc2.getLongitude();
        final double R = 6367000D; // radius of the earth in m
        final double fis = (ld1 * Math.PI) / 180, fjs = (ld2 * Math.PI) / 180;
        final double gis = (lo1 * Math.PI) / 180, gjs = (lo2 * Math.PI) / 180;
        final double fid = fis - fjs;
        final double gid = gis - gjs;
        final double a = Math.sin(fid * 0.5) * Math.sin(fid * 0.5) + Math.sin(gid * 0.5) * Math.sin(gid * 0.5) * Math.cos(fis) * Math.cos(fjs);
        final double c = Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 2;
        float d = (float) (R * c);
        if (Math.abs(distanceTo - d) > 1.0f) {
            d = (float) (R * c);
        } else {
            d = distanceTo;
        }
        return d;
    }
    /**
     * Rejects null and any fix whose latitude or longitude is exactly 0. With an altitude, a fix
     * needs altitude under 8900 and accuracy under 60; without one, accuracy under 40. So accuracy
     * 50 passes only when an altitude below 8900 is present.
     */
    public static boolean isLocationAccurate (final Location location) {
        return location != null && !(location.getLongitude() == 0 || location.getLatitude() == 0) && (
                location.hasAltitude() && location.getAltitude() < 8900 && location.getAccuracy() < 60 ||
                        !location.hasAltitude() && location.getAccuracy() < 40);
    }

    public static void logItemEvent (final Context context, final String event, final String item) {
        // When item is null or empty, the event is sent without a bundle.
        if (TextUtils.isEmpty(item)) {
            Analytics.logEvent(context, event, null, true);
        } else {
            Bundle b = new Bundle();
            b.putString("item_id", item);
            Analytics.logEvent(context, event, b, true);
        }
    }


    @Override
    public void onEntry(final TextEntry param1, final int param2, final int param3, final int param4, final String param5) {

    }

    @Override
    public void process(final Bitmap param1, final Bitmap param2) {

    }

    @Override
    public final void onBlock(final TextBlock param1, final int param2, final int param3, final String param4) {

    }

    @Override
    public boolean prepare(final Context param1, final Bitmap param2, final float param3) {
        return false;
    }

    /**
     * Returns insets unchanged, so nothing is consumed.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat insets) {
        return insets;
    }

    @Override
    public void release() {

    }

    @Override
    public Object get() {
        // Builds one PriorityConfig each for DEFAULT, HIGHEST and VERY_LOW. Their first values are
        // 30000, 1000 and 86400000, the second value is 86400000 for all three, and only VERY_LOW
        // carries the DEVICE_IDLE flag.
        final FCMDataManager clock = new FCMDataManager();
        final HashMap<PermissionAssetLoader, PriorityConfig> configs = new HashMap<>();

        final Set<SchedulingPolicy.Flag> defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        configs.put(PermissionAssetLoader.DEFAULT, new PriorityConfig(30000, 24 * 60 * 60 * 1000, defaultFlags));

        final Set<SchedulingPolicy.Flag> highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        configs.put(PermissionAssetLoader.HIGHEST, new PriorityConfig(1000, 24 * 60 * 60 * 1000, highestFlags));

        if (Collections.<SchedulingPolicy.Flag>emptySet() == null) {
            throw new NullPointerException("Null flags");
        }
        final Set<SchedulingPolicy.Flag> veryLowFlags =
                Collections.unmodifiableSet(new HashSet<>(Arrays.asList(SchedulingPolicy.Flag.DEVICE_IDLE)));
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        configs.put(PermissionAssetLoader.VERY_LOW, new PriorityConfig(24 * 60 * 60 * 1000, 24 * 60 * 60 * 1000, veryLowFlags));

        // Throws unless the map has at least as many keys as PermissionAssetLoader has constants,
        // so with the three entries above it passes only if the enum has no more than three
        // constants.
        if (configs.keySet().size() < PermissionAssetLoader.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new DefaultSchedulingPolicy(clock, configs);
    }
}
