/*
 * Turns LatLng segments into one encoded string and keeps its cursors, the previous point and the
 * output buffer between calls, so a growing track is encoded incrementally. Points are scaled by
 * 1e5, rounded, and written through LatLngParser.encode as differences from the previous point of
 * their segment; segments are joined with ###$###.
 */
package app.map.tracking

import android.text.TextUtils
import app.permission.LatLngParser
import com.google.android.gms.maps.model.LatLng

class EncodeManager {
    
    /**
     * 游标：起点下标
     */
    var pointIndex = 0
    
    /**
     * 游标：线段下标
     */
    var segmentIndex = 0
    
    /**
     * 转化结果
     */
    var encoded = StringBuffer()
    
    /**
     * 前一个点坐标 lat，double放大100000倍
     */
    var lastLat = 0L
    
    /**
     * 前一个点坐标 lng，double放大100000倍
     */
    var lastLng = 0L
    
    /**
     * 将坐标点转化为字符串
     * @param totalList 坐标集合，多段线集合
     * @return 编码好的字符串
     */
    @Synchronized
    fun encodeSegments(totalList: ArrayList<ArrayList<LatLng>>): String {
        // An empty list, or one with fewer segments than were already encoded, discards all state
        // and starts over.
        if (segmentIndex > totalList.size || totalList.size <= 0) {
            segmentIndex = 0
            pointIndex = 0
            lastLat = 0
            lastLng = 0
            encoded = StringBuffer()
        }
        try {
            // On the first call, or after a reset, every segment is encoded; afterwards
            // segmentIndex equals the list size.
            if (segmentIndex == 0) {
                for ((index, pts) in totalList.withIndex()) {
                    if (!TextUtils.isEmpty(encoded.toString())) {
                        encoded.append("###\$###")
                    }
                    pointIndex = 0
                    // each segment is encoded from 0 so it decodes on its own (LatLngParser.parse)
                    lastLat = 0
                    lastLng = 0
                    encodeSegment(pts)
                    segmentIndex = index + 1
                }
            } else if (segmentIndex < totalList.size) {
                // New segments appeared: only those from the stored cursor on are appended, and
                // earlier output stays in the buffer as it is.
                val segmentIndex = this.segmentIndex
                val range = segmentIndex until totalList.size
                for (nextSegmentIndex in range) {
                    if (!TextUtils.isEmpty(encoded.toString())) {
                        encoded.append("###\$###")
                    }
                    pointIndex = 0
                    lastLat = 0
                    lastLng = 0
                    this.segmentIndex = nextSegmentIndex + 1
                    encodeSegment(totalList[nextSegmentIndex])
                }
            } else if (segmentIndex == totalList.size) {
                // Same segment count: only points added to the last segment since the previous
                // call are appended, continuing from the kept pointIndex and previous coordinates.
                encodeSegment(totalList[totalList.size - 1])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encoded.toString()
    }
    
    @Synchronized
    fun encodeSegment(points: List<LatLng>) {
        // A list shorter than what was already encoded clears all state, the buffer included, and
        // this segment is then encoded from its first point.
        if (pointIndex > points.size) {
            segmentIndex = 0
            pointIndex = 0
            lastLat = 0
            lastLng = 0
            encoded = StringBuffer()
        }
        try {
            for ((index, point) in points.withIndex()) {
                if (index < pointIndex) continue
                
                // Example: latitudes 1.000004 then 1.00002 give 100000 and 100002, so the deltas
                // written are 100000 and 2.
                val currLat = Math.round(point.latitude * 1e5)
                val currLng = Math.round(point.longitude * 1e5)
                val valLat = currLat - lastLat
                val valLng = currLng - lastLng
                LatLngParser.encode(valLat, encoded)
                LatLngParser.encode(valLng, encoded)
                lastLat = currLat
                lastLng = currLng
                pointIndex++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
