package session.data

/**
 * Satellite counts for the GPS signal view: [total] satellites seen, [count] used in the fix.
 * [isFixed] marks the placeholder shown before any GNSS report (0 of 0), which is not judged as a
 * weak signal.
 */
data class GpsCountModel(val total: Int, val count: Int, val isFixed: Boolean) {

    /** Share of used satellites in percent, 0 when none are seen. */
    val percent: Int get() = if (total > 0) Math.round(count * 100f / total) else 0

    /** Below 40 % used is what the status view shows as weak or none. */
    fun hasWeakSignal(): Boolean = !isFixed && percent < 40
}
