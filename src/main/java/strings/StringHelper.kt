package strings

/** String building helpers. */
object StringHelper {
    /** [value] followed by [suffix], e.g. 2 and " started" give "2 started". */
    @JvmStatic
    fun concat(value: Int, suffix: String): String = StringBuilder().append(value).append(suffix).toString()
}
