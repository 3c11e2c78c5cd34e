/*
 * Serializes one location session into a JSON string for a temporary cache. build holds a
 * class-wide lock and copies the record first only when the stored "cache_copy_save" string equals
 * "true". The coordinate list goes out encoded under "encodeLatLng", while "latLngList" is left
 * empty. If any put throws, the remaining fields are skipped and the partly filled object is still
 * returned.
 */
package app.settings2

import android.text.TextUtils
import prefs.PreferenceUtil
import org.json.JSONObject
import session.data.LocationSessionData

internal class CacheSessionJsonBuilder(
    private val cacheRecord: LocationSessionData
) {

    fun build(): String {
        // Locks on the class object, so builds for different records also wait for one another.
        synchronized(CacheSessionJsonBuilder::class.java) {
            val originalRecord= cacheRecord
            // 按配置决定是否先复制一份会话数据再序列化
            val record =
                if (TextUtils.equals(PreferenceUtil.getString("cache_copy_save", "false"), "true")) originalRecord.copy() else originalRecord
            val jsonObject = JSONObject()
            try {
                jsonObject.put("latLngList", "")
                jsonObject.put(
                    "encodeLatLng",
                    record.encodeManager.encodeSegments(record.latLngList)
                )
                jsonObject.put(
                    "distance",
                    record.distance.toString()
                )
                jsonObject.put(
                    "startDateTime",
                    record.startDateTime
                )
                // This is the time of serialization, not a value taken from the record.
                jsonObject.put(
                    "endDateTime",
                    System.currentTimeMillis()
                )
                jsonObject.put("maxSpeed", record.maxSpeed.toString())
                jsonObject.put("averageSpeed", record.averageSpeed.toString())
                jsonObject.put(
                    "startElapsedRealtime",
                    record.startElapsedRealtime
                )
                jsonObject.put(
                    "endElapsedRealtime",
                    record.endElapsedRealtime
                )
                jsonObject.put("duration", record.duration)
                jsonObject.put("startAddress", record.startAddress)
                // The coordinates are written as "latitude|longitude", for example "1.5|2.25".
                // When the value is null, org.json removes the key instead of storing null, and
                // the same applies to startAddress.
                jsonObject.put(
                    "startLatLng",
                    record.startLatLng?.let { "${it.latitude}|${it.longitude}" }
                )
                jsonObject.put(
                    "endLatLng",
                    record.endLatLng?.let { "${it.latitude}|${it.longitude}" }
                )
            } catch (e: Exception) {
                // 写入失败的字段直接忽略，仍返回已写入的内容
            }
            return jsonObject.toString()
        }
    }
}
