package commonlocation.data

/**
 * Orders common locations as the list shows them: HOME first, then COMPANY, then the custom
 * places, newest update first.
 */
class LocationComparatorFunction : (Any?, Any?) -> Int {

    override fun invoke(a: Any?, b: Any?): Int {
        val first = a as CommonLocation
        val second = b as CommonLocation
        val byType = rank(first.type).compareTo(rank(second.type))
        return if (byType != 0) byType else second.updatedAt.compareTo(first.updatedAt)
    }

    private fun rank(type: String): Int = when (type) {
        CommonLocation.TYPE_HOME -> 1
        CommonLocation.TYPE_COMPANY -> 2
        else -> 3
    }
}
