/*
 * Sets up an osmdroid MapView (no zoom buttons, multi-touch on, zoom 15 within 10 to 20, tile
 * index 0) and shows the device position on a lazily built LocationMarkerOverlay. Fixes arrive
 * through onLocationUpdate or onLocationChanged, which add the overlay on first use. They then
 * filter each fix against the last GPS fix time in gpsFixHolder and the last accepted fix time in
 * lastFixTime. Finally they copy position, accuracy and bearing into the overlay and redraw.
 */
package app.map;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.location.Location;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.osmdroid.views.MapView;

import geo.GpsFixTime;
import org.osmdroid.util.GeoPoint;

import org.osmdroid.config.Configuration;

import app.marker.LocationMarkerOverlay;

import tiles.TileSources;
import org.osmdroid.views.MapController;

public final class MapHelper {

    @NotNull
    public final GpsFixTime gpsFixHolder;

    @NotNull
    public final Lazy locationOverlay;

    @NotNull
    public final MapView mapView;
    public int tileSourceIndex;
    public long lastFixTime;

    public MapHelper(@NotNull MapView mapView) {
        this.mapView = mapView;
        // Lazy, so the overlay is built only when a fix or getLocationOverlay first asks for it.
        this.locationOverlay = LazyKt.lazy(() -> new LocationMarkerOverlay(mapView.getContext().getApplicationContext()));
        mapView.setBuiltInZoomControls(false);
        mapView.setMultiTouchControls(true);
        setTileSourceIndex(0);
        mapView.getController().setZoom(15.0);
        mapView.setMaxZoomLevel(Double.valueOf(20.0));
        mapView.setMinZoomLevel(Double.valueOf(10.0));
        GpsFixTime gpsFixTime = new GpsFixTime();
        gpsFixTime.time = 0L;
        this.gpsFixHolder = gpsFixTime;
    }

    public final LocationMarkerOverlay getLocationOverlay() {
        return (LocationMarkerOverlay) this.locationOverlay.getValue();
    }

    public final void animateTo(@NotNull GeoPoint latLng) {
        this.mapView.getController().animateTo(latLng, Double.valueOf(15.0), Long.valueOf(1000L));
    }

    /** Moves the map to the point (zoom 15). */
    public final void centerOn(@NotNull GeoPoint latLng) {
        animateTo(latLng);
    }

    public final void centerOn(@NotNull Location location) {
        animateTo(new GeoPoint(location));
    }

    public final void onLocationUpdate(@Nullable Location location) {
        onLocationChanged(location);
    }

    public final void setTileSourceIndex(int index) {
        this.tileSourceIndex = index;
        // Index 1 and 3 both give ALT_TILES, 2 gives EXTRA_TILES, and 0 or any other value gives
        // BASE_TILES.
        this.mapView.setTileSource(index != 1 ? index != 2 ? index != 3 ? TileSources.BASE_TILES : TileSources.ALT_TILES : TileSources.EXTRA_TILES : TileSources.ALT_TILES);
    }

    public final void onLocationChanged(@Nullable Location location) {
        if (location == null) {
            return;
        }
        MapView mapView = this.mapView;
        // The contains check keeps repeated fixes from adding the overlay twice.
        if (!mapView.getOverlays().contains(getLocationOverlay())) {
            mapView.getOverlays().add(getLocationOverlay());
        }
        long currentTimeMillis = System.currentTimeMillis();
        String provider = location.getProvider();
        GpsFixTime gpsFixTime = this.gpsFixHolder;
        // Non-GPS fixes are ignored for a while after the last GPS fix
        if ("gps".equals(provider)) {
            gpsFixTime.time = currentTimeMillis;
        } else if (currentTimeMillis < gpsFixTime.time + Configuration.getInstance().getGpsWaitTime()) {
            return;
        }
        // Throttles to one fix per 100 ms: after an accepted fix at 1000, one at 1050 is dropped
        // and one at 1100 passes.
        if (currentTimeMillis - this.lastFixTime < 100.0) {
            return;
        }
        this.lastFixTime = currentTimeMillis;
        GeoPoint newPoint = new GeoPoint(location);
        // The previous point is read before it is overwritten, so a bearing is only taken from the
        // second accepted fix on.
        GeoPoint previousPoint = getLocationOverlay().location;
        getLocationOverlay().location = newPoint;
        getLocationOverlay().accuracyMeters = (int) location.getAccuracy();
        float bearing = location.getBearing();
        // Speed in m/s times 3.6 gives km/h; below 0.1 km/h (about 0.028 m/s) the overlay keeps
        // its previous bearing.
        if (previousPoint != null && location.getSpeed() * 3.6d >= 0.1d) {
            getLocationOverlay().bearing = bearing;
        }
        mapView.invalidate();
    }
}
