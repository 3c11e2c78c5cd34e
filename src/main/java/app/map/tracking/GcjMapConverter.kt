/*
 * Shifts map coordinates by a GCJ-02 style offset, but only while a simulated location is active
 * and only for points inside a primary region and outside every secondary region, both taken from
 * a lazily built shared RegionTable. shouldConvert picks whether to convert based on the map type.
 * convertPolylines sends every point through toGcj02 while convertEnabled is set.
 */
package app.map.tracking

import app.simulation.CurrentLocation
import com.google.android.gms.maps.GoogleMap

/**
 * GCJ-02 converter for mainland Chinese coordinates.
 */
class GcjMapConverter(activity: android.app.Activity) : MapConverter(activity) {
    /**
     * Conversion is skipped only for the satellite map while a simulated location is active.
     */
    override fun shouldConvert(): Boolean {
        // Without simulation the result is always true, whatever the map type.
        if (CurrentLocation.isSimulated()) {
            val isSatelliteMap = (map?.mapType == GoogleMap.MAP_TYPE_SATELLITE)
            return !isSatelliteMap
        } else return true
    }

    /**
     * Converts WGS-84 coordinates to GCJ-02 for mainland China.
     * Uses a China bounding box heuristic to decide conversion.
     */
    @Suppress("NAME_SHADOWING")
    override fun toGcj02(latLng: com.google.android.gms.maps.model.LatLng): com.google.android.gms.maps.model.LatLng {
        // Real positions come back as the same instance, unshifted.
        if (!CurrentLocation.isSimulated()) return latLng
        // Shadowing the parameter means any unshifted result returned below is a fresh LatLng
        // rather than the caller's object.
        val latLng = com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude)
        // RegionTable.instance is created once and then reused by every later call.
        if (RegionTable.instance == null) {
            RegionTable.instance = RegionTable().apply { this.initBounds() }
        }
        val table = RegionTable.instance!!
        // Both lists are rebuilt if either is missing, because both are dereferenced with !!
        // below.
        if (table.primaryBounds == null || table.secondaryBounds == null) {
            table.initBounds()
        }
        val primary = table.primaryBounds!!
        val longitude: Double = latLng.longitude
        val latitude: Double = latLng.latitude
        var found = false
        var index: Int = 0
        val primaryCount: Int = primary.size
        // A linear scan stops at the first primary region that contains the point; with no match
        // the point is returned unshifted.
        while (index < primaryCount) {
            val region: RegionTable.Bounds = primary.get(index)!!
            if (RegionTable.contains(region, latitude, longitude)) {
                found = true
                break
            }
            index++
        }
        if (!found) return latLng
        val secondary = table.secondaryBounds!!
        found = false
        index = 0
        val secondaryCount = secondary.size
        // A match here excludes the point, so only points in a primary region and in no secondary
        // region reach the offset math.
        while (index < secondaryCount) {
            val region: RegionTable.Bounds = secondary.get(index)!!
            if (RegionTable.contains(region, latitude, longitude)) {
                found = true
                break
            }
            index++
        }
        if (found) return latLng
        // Offsets are taken relative to (105, 35); at exactly that point dx = dy = 0, every sine
        // term vanishes, and the sums are dLat = -100 and dLng = 300.
        val dx: Double = longitude - 105.0
        val dy: Double = latitude - 35.0
        var dLat: Double = (-100.0 + 2.0 * dx + 3.0 * dy + 0.2 * dy * dy + 0.1 * dx * dy + 0.2 * Math.sqrt(Math.abs(dx)))
        dLat += (20.0 * Math.sin(6.0 * dx * Math.PI) + 20.0 * Math.sin(2.0 * dx * Math.PI)) * 2.0 / 3.0
        dLat += (20.0 * Math.sin(dy * Math.PI) + 40.0 * Math.sin(dy / 3.0 * Math.PI)) * 2.0 / 3.0
        dLat += (160.0 * Math.sin(dy / 12.0 * Math.PI) + 320 * Math.sin(dy * Math.PI / 30.0)) * 2.0 / 3.0
        var dLng: Double = (300.0 + dx + 2.0 * dy + 0.1 * dx * dx + 0.1 * dx * dy + 0.1 * Math.sqrt(Math.abs(dx)))
        dLng += (20.0 * Math.sin(6.0 * dx * Math.PI) + 20.0 * Math.sin(2.0 * dx * Math.PI)) * 2.0 / 3.0
        dLng += (20.0 * Math.sin(dx * Math.PI) + 40.0 * Math.sin(dx / 3.0 * Math.PI)) * 2.0 / 3.0
        dLng += (150.0 * Math.sin(dx / 12.0 * Math.PI) + 300.0 * Math.sin(dx / 30.0 * Math.PI)) * 2.0 / 3.0
        val earthRadius: Double = 6378245.0
        val eccentricitySquared: Double = 0.006693421622965943
        var radLat: Double = (latitude / 180.0 * Math.PI)
        var magic: Double = Math.sin(radLat)
        magic = 1 - eccentricitySquared * magic * magic
        val sqrtMagic: Double = Math.sqrt(magic)
        // The offsets are turned into degrees with the ellipsoid's meridian radius
        // a(1−e²)/(1−e²sin²φ)^1.5 and parallel radius a·cosφ/√(1−e²sin²φ).
        dLat = (dLat * 180.0 / ((earthRadius * (1 - eccentricitySquared)) / (magic * sqrtMagic) * Math.PI))
        dLng = (dLng * 180.0 / (earthRadius / sqrtMagic * Math.cos(radLat) * Math.PI))
        val latOffset: Double = dLat
        val lngOffset: Double = dLng
        return com.google.android.gms.maps.model.LatLng((latitude + latOffset), (longitude + lngOffset))
    }

    /**
     * Converts a list of polylines.
     */
    override fun convertPolylines(
        polylines: ArrayList<List<com.google.android.gms.maps.model.LatLng>>
    ): List<List<com.google.android.gms.maps.model.LatLng>> {
        return ArrayList<List<com.google.android.gms.maps.model.LatLng>>(polylines.size).also { result ->
            polylines.forEach { origin: List<com.google.android.gms.maps.model.LatLng> ->
                val converted = ArrayList<com.google.android.gms.maps.model.LatLng>(origin.size)
                origin.forEach { latLng ->
                    if (this@GcjMapConverter.convertEnabled) {
                        converted.add(this@GcjMapConverter.toGcj02(latLng))
                    } else {
                        // This is a non-local return out of the inline forEach, so one disabled
                        // check drops any partial result and hands back the whole input list.
                        return polylines
                    }
                }
                // Lines are appended in input order, and each keeps its original point order.
                result.add(converted)
            }
        }
    }
}
