package stats

/** When a full-screen ad was last shown (0 = never in this process); loads are limited after it. */
object AdTimeStore {
    @JvmStatic
    var lastShownTime = 0L
}
