package road

import org.osmdroid.util.GeoPoint

/**
 * A route from the route server: its total length (km) and duration (s), the points of its line
 * for drawing, and the turn-by-turn nodes.
 */
class Road(
    val status: Int,
    /** Length in kilometres. */
    val length: Double,
    /** Duration in seconds. */
    val duration: Double,
    val points: List<GeoPoint>,
    val nodes: List<RoadNode>
) {
    /** The first node not yet reached from position, or null when all lie behind or none exist. */
    fun nextNode(position: GeoPoint): RoadNode? {
        if (nodes.isEmpty()) return null
        val nearest = nodes.indices.minByOrNull { nodes[it].location.distanceToAsDouble(position) } ?: return null
        return nodes.getOrNull(if (nodes[nearest].location.distanceToAsDouble(position) < NODE_REACHED_METERS) nearest + 1 else nearest)
    }

    companion object {
        const val STATUS_OK = 0
        const val STATUS_INVALID = 1
        const val NODE_REACHED_METERS = 20.0
    }
}

/** One manoeuvre on a road: where it is, what to do, and the leg after it (km, s). */
class RoadNode(
    val location: GeoPoint,
    val instruction: String,
    val length: Double,
    val duration: Double
)
