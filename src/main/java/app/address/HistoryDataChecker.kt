package app.address

import com.google.android.gms.maps.model.LatLng
import common.AppSettings
import concurrency.TaskHandle
import history.RecyclerAdapter
import session.data.LocationSessionData
import strings.StringDecryptor

object HistoryDataChecker {
    var pendingJob: TaskHandle? = null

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

        if (!isEndValid) return item

        if (item.endAddress.isNullOrBlank()) {
            item.endPoint?.let { end ->
                item.endAddress = formatAddress(end)
            }
        }
        return item
    }

    fun formatAddress(point: LatLng): String {
        return try {
            System.currentTimeMillis()
            val startResultList = AppSettings.geocoder.value.getFromLocation(point.latitude, point.longitude, 1)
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
