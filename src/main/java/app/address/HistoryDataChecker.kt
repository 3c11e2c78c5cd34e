/*
 * Fills in missing start and end addresses of trip records by reverse-geocoding their coordinates
 * with the platform Geocoder. formatAddress does the lookup and builds the text, and it blocks the
 * calling thread. fillAddress and fillAddressIfMissing choose which of a record's two addresses to
 * look up, and the check overloads forward to them. completeAllAddresses walks a list, fills each
 * incomplete trip and writes any newly found addresses to the database.
 */
package app.address

import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import common.AppSettings
import database.LocationDatabaseHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import session.data.LocationSessionData
import app.subscription2.StringDecryptor

object HistoryDataChecker {
    private val geocoder = lazy { Geocoder(AppSettings.getContext()) }

    /**
     * Also reachable through the job property below, and both names read and write this one slot.
     */
    var pendingJob: Job? = null

    /**
     * True when an end point exists but either address is still blank. For example, an end point
     * with startAddress "Main St" and endAddress null gives true, while a trip with no end point
     * gives false.
     */
    fun isCoordinateOnly(historyData: RecyclerAdapter): Boolean {
        if (historyData.endPoint == null) return false
        val name = historyData.startAddress
        if (name != null && name.isNotBlank()) {
            val address = historyData.endAddress
            if (address != null && address.isNotBlank()) return false
        }
        return true
    }

    /** Returns true when at least one of the missing addresses could be filled in. */
    suspend fun fillAddress(item: RecyclerAdapter): Boolean {
        // Captured before filling, so the result reports only the addresses this call newly added
        // and not ones already present.
        val needName = item.startAddress.isNullOrBlank()
        val needAddress = item.endAddress.isNullOrBlank()
        val st = item.startAddress
        val start = item.startPoint

        if ((st.isNullOrBlank()) && start != null) {
            item.startAddress = formatAddress(start)
        }

        if (item.endAddress.isNullOrBlank()) {
            item.endPoint?.let { end ->
                item.endAddress = formatAddress(end)
            }
        }

        // formatAddress returns an empty string on failure, so a failed lookup leaves the field
        // blank and does not count as filled.
        val nameFilled = needName && !item.startAddress.isNullOrBlank()
        val addressFilled = needAddress && !item.endAddress.isNullOrBlank()
        return nameFilled || addressFilled
    }

    suspend fun fillAddressIfMissing(item: LocationSessionData, isEndValid: Boolean): LocationSessionData {
        if (item.startAddress.isNullOrBlank()) {
            item.startPoint?.let { st ->
                item.startAddress = formatAddress(st)
            }
        }

        // The start address is looked up in every case, but the end address only when the caller
        // marks the end point valid.
        if (!isEndValid) return item

        if (item.endAddress.isNullOrBlank()) {
            item.endPoint?.let { end ->
                item.endAddress = formatAddress(end)
            }
        }
        return item
    }

    // The names callers use
    var job: Job?
        get() = pendingJob
        set(value) { pendingJob = value }

    /** Fills the trip item's missing addresses; true if one was filled. */
    suspend fun check(item: RecyclerAdapter): Boolean = fillAddress(item)

    suspend fun check(item: LocationSessionData, isEndValid: Boolean): LocationSessionData =
        fillAddressIfMissing(item, isEndValid)

    /** False while only coordinates are known for the trip. */
    fun canShowAddress(item: RecyclerAdapter): Boolean = !isCoordinateOnly(item)

    /**
     * Geocodes the trips still missing an address and writes the found ones back, 5 ms apart;
     * stops when the calling scope is cancelled.
     */
    suspend fun completeAllAddresses(items: List<RecyclerAdapter>) = coroutineScope {
        val missing = items.filter { it.startAddress.isNullOrBlank() || it.endAddress.isNullOrBlank() }
        for (item in missing) {
            // Checked before each lookup, so cancelling the caller's scope stops the loop between
            // items.
            if (!isActive) return@coroutineScope
            if (fillAddress(item)) {
                // Written only when fillAddress added something, so a failed lookup leaves the
                // stored row untouched.
                LocationDatabaseHelper.getInstance(AppSettings.getApplication())
                    .updateSessionStatus(item.startAddress, item.endAddress, item.id)
                delay(5L)
            }
        }
    }

    fun formatAddress(point: LatLng): String {
        return try {
            System.currentTimeMillis()
            val startResultList = geocoder.value.getFromLocation(point.latitude, point.longitude, 1)
            if (!startResultList.isNullOrEmpty()) {
                val address = startResultList[0]
                val sb = StringBuilder()
                for (i in address.maxAddressLineIndex downTo 0) {
                    val line = address.getAddressLine(i)
                    sb.append(line)
                    if (!line.isNullOrBlank() && i != 0) {
                        sb.append(StringDecryptor.decrypt("SiA=", "9uf9xLgj"))
                    }
                }
                val addressStr = sb.toString()
                // When there are no lines at all (a maxAddressLineIndex of -1 skips the loop), the
                // text falls back to the feature name and country name joined by another decrypted
                // separator.
                if (addressStr.isEmpty()) {
                    sb.append(address.featureName)
                    if (sb.isNotEmpty()) sb.append(StringDecryptor.decrypt("fiA=", "ESSgxvMm"))
                    sb.append(address.countryName)
                }
                sb.toString()
            } else ""
        } catch (e: Exception) {
            ""
        }
    }
}
