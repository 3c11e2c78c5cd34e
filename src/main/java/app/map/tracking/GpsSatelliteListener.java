/*
 * Counts satellites each time the legacy GpsStatus listener reports a satellite-status event and
 * publishes the counts through LocationRepository.satelliteState as a GpsCountModel. The
 * LocationManager is looked up lazily on first use; if it is missing or fine-location permission
 * is denied, zero counts are still published. reportSatellites is static, so it chooses the used
 * count to report, logs the raw counts and sets the state flow without needing a listener
 * instance.
 */
package app.map.tracking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import app.diagnostics.AppHolder;
import app.diagnostics.AppLog;
import app.location2.LocationRepository;
import app.settings2.DebugConfig;

import common.AppSettings;

import gps.speedometer.gpsspeedometer.odometer.BaseApplication;

import java.security.SecureRandom;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import session.data.GpsCountModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GpsSatelliteListener implements GpsStatus.Listener {

    @NotNull
    public final Context context;

    @NotNull
    public final Lazy locationManager$delegate;

    @Nullable
    public GnssSatelliteCallback callback;

    public GpsSatelliteListener(@NotNull Context context) {
        this.context = context;
        locationManager$delegate = LazyKt.lazy(() -> {
            Object systemService = context.getSystemService(Context.LOCATION_SERVICE);
            return (LocationManager) (systemService instanceof LocationManager ? systemService : null);
        });
    }

    @Nullable
    public final LocationManager getLocationManager() {
        return (LocationManager) locationManager$delegate.getValue();
    }

    @Override
    public final void onGpsStatusChanged(int event) {
        int satellites = 0;
        int usedInFix = 0;
        // 4 is GpsStatus.GPS_EVENT_SATELLITE_STATUS; every other event is ignored.
        if (event == 4) {
            // getGpsStatus needs fine-location permission, so without it the counting loop is
            // skipped.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) locationManager$delegate.getValue();
                GpsStatus gpsStatus = locationManager != null ? locationManager.getGpsStatus(null) : null;
                if (gpsStatus != null) {
                    for (GpsSatellite satellite : gpsStatus.getSatellites()) {
                        satellites++;
                        if (satellite.usedInFix()) {
                            usedInFix++;
                        }
                    }
                }
            }
            reportSatellites(usedInFix, satellites);
        }
    }

    /**
     * With the weak-signal flag the random bound is 30% of the total, rounded down and at least 1:
     * a total of 10 gives nextInt(3), so 0 to 2; without the flag the value is 0 to total minus 1.
     * A total of 0 always reports usedInFix.
     */
    public static void reportSatellites(int usedInFix, int totalSatellites) {
        // With the setting on, a random used-satellite count is reported instead of the real one.
        int reported = AppSettings.randomSatelliteCount && totalSatellites > 0 ?
                (DebugConfig.INSTANCE.getWeakSignal()
                        ? new SecureRandom().nextInt(Math.max(1, (int) (totalSatellites * 0.3)))
                        : new SecureRandom().nextInt(totalSatellites))
                : usedInFix;
        // The log shows the real used count, not the reported one.
        String message = "MainActivity gpsCountModel: " + totalSatellites + "  " + usedInFix;
        BaseApplication application = AppHolder.application;
        if (application != null) {
            AppLog.log(application, message == null ? "null" : message, 12);
        }
        MutableStateFlow satelliteState = LocationRepository.satelliteState;
        GpsCountModel satelliteInfo = new GpsCountModel(totalSatellites, reported, false);
        // getClass acts as a null check on the flow.
        satelliteState.getClass();
        satelliteState.setValue(satelliteInfo);
    }
}
