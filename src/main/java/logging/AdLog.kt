package logging

/** Log lines of the ad code, under the given tag (or the global one when null). */
object AdLog {
    @JvmStatic
    fun log(tag: String?, msg: Any?) = Logger.tag(tag).log(msg)
}
