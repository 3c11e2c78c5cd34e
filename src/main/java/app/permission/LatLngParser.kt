package app.permission

import android.view.View
import com.google.android.gms.maps.model.LatLng

/**
 * Track text of a trip: each segment is written as Google encoded-polyline deltas at 1e5 scale,
 * starting from 0, and segments are joined by "###$###" (see LocationDataBuilder and
 * EncodeManager). Also the Douglas-Peucker simplification applied before encoding, and the small
 * click helpers that share this name.
 */
object LatLngParser {

    const val SEGMENT_SEPARATOR = "###\$###"

    /** Appends one signed value as a polyline varint (zig-zag, 5-bit chunks, +63). */
    @JvmStatic
    fun encode(v: Long, out: StringBuffer) {
        var value = if (v < 0) (v shl 1).inv() else v shl 1
        while (value >= 0x20) {
            out.append(((0x20L or (value and 0x1f)) + 63).toInt().toChar())
            value = value shr 5
        }
        out.append((value + 63).toInt().toChar())
    }

    /**
     * Decodes the track text back into segments. Null or empty text gives an empty list; a
     * truncated value ends its segment.
     */
    @JvmStatic
    fun parse(encoded: String?): ArrayList<ArrayList<LatLng>> {
        val result = ArrayList<ArrayList<LatLng>>()
        if (encoded.isNullOrEmpty()) return result
        for (part in encoded.split(SEGMENT_SEPARATOR)) {
            val points = ArrayList<LatLng>()
            var index = 0
            var lat = 0L
            var lng = 0L
            while (index < part.length) {
                val dLat = readValue(part, index) ?: break
                index = dLat.second
                val dLng = readValue(part, index) ?: break
                index = dLng.second
                lat += dLat.first
                lng += dLng.first
                points.add(LatLng(lat / 1e5, lng / 1e5))
            }
            result.add(points)
        }
        return result
    }

    private fun readValue(text: String, start: Int): Pair<Long, Int>? {
        var index = start
        var shift = 0
        var value = 0L
        while (index < text.length) {
            val b = (text[index++].code - 63).toLong()
            value = value or ((b and 0x1f) shl shift)
            shift += 5
            if (b < 0x20) {
                val decoded = if ((value and 1L) != 0L) (value shr 1).inv() else value shr 1
                return decoded to index
            }
        }
        return null
    }

    /**
     * Douglas-Peucker: keeps the end points and every point farther than [tolerance] metres from
     * the chord of its span. Lists of two points or fewer come back unchanged.
     */
    @JvmStatic
    fun simplify(points: List<LatLng>, tolerance: Double): List<LatLng> {
        if (points.size <= 2) return ArrayList(points)
        val keep = BooleanArray(points.size)
        keep[0] = true
        keep[points.size - 1] = true
        val stack = ArrayDeque<IntArray>()
        stack.addLast(intArrayOf(0, points.size - 1))
        while (stack.isNotEmpty()) {
            val (first, last) = stack.removeLast().let { it[0] to it[1] }
            var maxDistance = 0.0
            var farthest = -1
            for (i in first + 1 until last) {
                val d = distanceToChord(points[i], points[first], points[last])
                if (d > maxDistance) {
                    maxDistance = d
                    farthest = i
                }
            }
            if (farthest >= 0 && maxDistance > tolerance) {
                keep[farthest] = true
                stack.addLast(intArrayOf(first, farthest))
                stack.addLast(intArrayOf(farthest, last))
            }
        }
        return points.filterIndexed { i, _ -> keep[i] }
    }

    /** Distance in metres from p to the segment a-b, on a local equirectangular projection. */
    private fun distanceToChord(p: LatLng, a: LatLng, b: LatLng): Double {
        val metresPerDegree = 111_319.49
        val cosLat = Math.cos(Math.toRadians(a.latitude))
        val bx = (b.longitude - a.longitude) * cosLat * metresPerDegree
        val by = (b.latitude - a.latitude) * metresPerDegree
        val px = (p.longitude - a.longitude) * cosLat * metresPerDegree
        val py = (p.latitude - a.latitude) * metresPerDegree
        val lengthSq = bx * bx + by * by
        val t = if (lengthSq == 0.0) 0.0 else ((px * bx + py * by) / lengthSq).coerceIn(0.0, 1.0)
        val dx = px - t * bx
        val dy = py - t * by
        return Math.sqrt(dx * dx + dy * dy)
    }

    /** Runs [action] with the view on each click. */
    @JvmStatic
    fun setClickListener(action: (View) -> Any?, view: View?) {
        view?.setOnClickListener { action(it) }
    }

    @JvmStatic
    fun setClickAction(action: (View) -> Any?, view: View?) = setClickListener(action, view)

    /** As [setClickListener], for an action that takes the view's own type. */
    @JvmStatic
    fun <V : View> setOnClick(action: (V) -> Any?, view: V?) {
        view?.setOnClickListener { action(view) }
    }
}
