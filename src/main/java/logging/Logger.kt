package logging

import android.content.Context
import android.content.res.Configuration
import android.util.Log

/**
 * The app's log facade over android.util.Log.
 *
 * `Logger.tag(t)` (also `forTag`, `withTag`, `create`, `d`) gives a [Tagged] logger; the calls on
 * Logger itself write under the app tag [DEFAULT_TAG].
 */
object Logger {
    const val DEFAULT_TAG = "Speedometer"

    /** Logger under the app tag. */
    @JvmField
    val global = Tagged(DEFAULT_TAG)

    @JvmStatic
    fun tag(tag: String?): Tagged = if (tag.isNullOrEmpty()) global else Tagged(tag)

    @JvmStatic
    fun forTag(tag: String?): Tagged = tag(tag)

    @JvmStatic
    fun withTag(tag: String?): Tagged = tag(tag)

    @JvmStatic
    fun create(tag: String?): Tagged = tag(tag)

    @JvmStatic
    fun d(tag: String?): Tagged = tag(tag)

    @JvmStatic
    fun getInstance(): Logger = this

    @JvmStatic
    fun instance(): Logger = this

    @JvmStatic
    fun log(msg: Any?): Unit = global.log(msg)

    @JvmStatic
    fun log(tag: String?, msg: Any?): Unit = tag(tag).log(msg)

    @JvmStatic
    fun debug(msg: Any?): Unit = global.debug(msg)

    @JvmStatic
    fun debug(tag: String?, msg: Any?): Unit = tag(tag).debug(msg)

    @JvmStatic
    fun info(msg: Any?): Unit = global.info(msg)

    @JvmStatic
    fun warn(msg: Any?): Unit = global.warn(msg)

    @JvmStatic
    fun error(msg: Any?): Unit = global.error(msg)

    @JvmStatic
    fun error(t: Throwable?, msg: Any?): Unit = global.error(t, msg)

    @JvmStatic
    fun error(t: Throwable?): Unit = global.error(t, t?.message)

    /** An ad or SDK event line. */
    fun logEvent(msg: Any?): Unit = global.info(msg)

    fun logInfo(msg: Any?): Unit = global.info(msg)

    fun logError(t: Throwable?): Unit = global.error(t, t?.message)

    /** True on large and extra-large screens (the settings rows use a taller layout there). */
    @JvmStatic
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /** A logger writing under one tag. */
    class Tagged(val tag: String) {
        fun log(msg: Any?) { Log.i(tag, msg.toString()) }

        fun log(format: String, vararg args: Any?): Unit = log(String.format(format, *args) as Any?)

        fun write(msg: Any?): Unit = log(msg)

        fun debug(msg: Any?) { Log.d(tag, msg.toString()) }

        fun d(msg: Any?): Unit = debug(msg)

        fun info(msg: Any?) { Log.i(tag, msg.toString()) }

        fun i(msg: Any?): Unit = info(msg)

        fun warn(msg: Any?) { Log.w(tag, msg.toString()) }

        fun w(msg: Any?): Unit = warn(msg)

        fun error(msg: Any?) { Log.e(tag, msg.toString()) }

        fun error(t: Throwable?, msg: Any?) { Log.e(tag, msg.toString(), t) }

        fun e(msg: Any?): Unit = error(msg)

        fun e(t: Throwable?, msg: Any?): Unit = error(t, msg)
    }
}
