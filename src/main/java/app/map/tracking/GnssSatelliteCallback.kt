/*
 * On each GNSS status update, counts the satellites used in the current fix against all satellites
 * reported and passes both counts to GpsSatelliteListener.reportSatellites; the other callbacks do
 * nothing.
 */
package app.map.tracking

import android.location.GnssStatus

open class GnssSatelliteCallback(val reporter: GpsSatelliteListener) : GnssStatus.Callback() {
    override fun onFirstFix(ttffMillis: Int) {
    }

    override fun onSatelliteStatusChanged(gpsStatus: GnssStatus) {
        super.onSatelliteStatusChanged(gpsStatus)
        val totalSatellites = gpsStatus.satelliteCount
        var usedSatellites = 0
        for (i in 0..<totalSatellites) {
            if (gpsStatus.usedInFix(i)) {
                usedSatellites++
            }
        }
        GpsSatelliteListener.reportSatellites(usedSatellites, totalSatellites)
    }

    override fun onStarted() {
    }

    override fun onStopped() {
    }
}
