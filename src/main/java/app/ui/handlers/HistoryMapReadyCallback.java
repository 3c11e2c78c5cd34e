/*
 * Map-ready callback for HistoryDetailsActivity. Once the map is available, it is handed to the
 * activity's snapshot helper and the route is drawn. If the activity has no helper, the map is
 * ignored and no route is shown.
 */
package app.ui.handlers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.map.tracking.MapController;

import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity;

public final class HistoryMapReadyCallback implements OnMapReadyCallback {
    public final HistoryDetailsActivity activity;

    public HistoryMapReadyCallback(HistoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        int flags = HistoryDetailsActivity.stableFlags;
        MapController mapSnapshotHelper = activity.getMapSnapshotHelper();
        if (mapSnapshotHelper != null) {
            mapSnapshotHelper.setMap(map);
            activity.showRouteOnMap();
        }
    }
}
