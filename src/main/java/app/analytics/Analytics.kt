package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import logging.Logger

/**
 * The app's analytics facade; every event goes to Firebase Analytics.
 *
 * Two kinds of call:
 * - `logEvent(category, name)` (and its other names) logs event `category` whose `action` is `name`,
 *   every time it is called;
 * - a call with a single event name logs that name. Names ending in "_first" (and any name passed
 *   with `once = true`) are logged at most once per install: the logged names are kept in the
 *   "analytics_first" preferences.
 */
object Analytics {
    private const val PREFS = "analytics_first"
    private const val FIRST_SUFFIX = "_first"
    const val PARAM_ACTION = "action"

    /** True while this process is the first one after install (set by the application). */
    @JvmStatic
    var isFirstProcess = false

    private var appContext: Context? = null

    @JvmField
    val instance: Analytics = this

    @JvmStatic
    fun getInstance(): Analytics = this

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    private fun context(): Context? = appContext ?: common.AppSettings.applicationOrNull()

    private fun send(name: String, params: Bundle?) {
        val ctx = context()
        if (ctx == null) {
            Logger.tag("Analytics").warn("no context, event dropped: $name")
            return
        }
        FirebaseAnalytics.getInstance(ctx).logEvent(name, params)
    }

    // ---- category + name: logged every time ----

    @JvmStatic
    fun logEvent(category: String, name: String) {
        send(category, Bundle().apply { putString(PARAM_ACTION, name) })
    }

    @JvmStatic
    fun log(category: String, name: String) = logEvent(category, name)

    @JvmStatic
    fun logCategoryEvent(category: String, name: String) = logEvent(category, name)

    @JvmStatic
    fun logGroupEvent(category: String, name: String) = logEvent(category, name)

    @JvmStatic
    fun pageEvent(category: String, name: String) = logEvent(category, name)

    @JvmStatic
    fun track(category: String, name: String) = logEvent(category, name)

    @JvmStatic
    fun trackCategoryEvent(category: String, name: String) = logEvent(category, name)

    @JvmStatic
    fun event(category: String, name: String) = logEvent(category, name)

    @JvmStatic
    fun logParam(category: String, name: String) = logEvent(category, name)

    fun post(category: String, name: String) = logEvent(category, name)

    // ---- single name ----

    /** Logs [name]; a name ending in "_first" only the first time. */
    @JvmStatic
    fun logEvent(name: String) = logEvent(name, name.endsWith(FIRST_SUFFIX))

    /** Logs [name]; with [once] only if it was never logged before on this install. */
    @JvmStatic
    fun logEvent(name: String, once: Boolean) {
        if (once) {
            if (!markLogged(name)) return
        }
        send(name, null)
    }

    /** Logs [name] with [params] through [context]'s analytics; nothing is logged unless [enabled]. */
    @JvmStatic
    fun logEvent(context: Context, name: String, params: Bundle?, enabled: Boolean) {
        if (!enabled) return
        FirebaseAnalytics.getInstance(context).logEvent(name, params)
    }

    @JvmStatic
    fun sendEvent(name: String) = logEvent(name)

    @JvmStatic
    fun sendEvent(name: String, once: Boolean) = logEvent(name, once)

    @JvmStatic
    fun logCustomEvent(name: String, once: Boolean) = logEvent(name, once)

    @JvmStatic
    fun send(name: String) = logEvent(name)

    @JvmStatic
    fun track(name: String) = logEvent(name)

    @JvmStatic
    fun log(name: String) = logEvent(name)

    @JvmStatic
    fun event(name: String) = logEvent(name)

    @JvmStatic
    fun trackEvent(name: String) = logEvent(name)

    @JvmStatic
    fun logSimpleEvent(name: String) = logEvent(name)

    @JvmStatic
    fun logScreen(name: String) = logEvent(name)

    /** Logs [name] only the first time, whatever its suffix. */
    @JvmStatic
    fun logFirst(name: String) = logEvent(name, true)

    @JvmStatic
    fun logOnce(name: String) = logEvent(name, true)

    @JvmStatic
    fun logFirstEvent(name: String) = logEvent(name, true)

    @JvmStatic
    fun logSingleEvent(name: String) = logEvent(name, true)

    @JvmStatic
    fun recordFirst(name: String) = logEvent(name, true)

    @JvmStatic
    fun record(name: String) = logEvent(name, true)

    /**
     * Marks [name] as logged without sending it. Returns true if it was not marked before (so a
     * first-time event may be sent now). Without a context nothing is kept and this returns true.
     */
    @JvmStatic
    fun markLogged(name: String): Boolean {
        val prefs = context()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE) ?: return true
        if (prefs.getBoolean(name, false)) return false
        prefs.edit().putBoolean(name, true).apply()
        return true
    }

    @JvmStatic
    fun mark(name: String): Boolean = markLogged(name)

    /** Sets the user's plan as a user property; with [once] only if it was never set before. */
    @JvmStatic
    fun setUserPlan(plan: String, once: Boolean) {
        if (once && !markLogged("user_plan")) return
        val ctx = context() ?: return
        FirebaseAnalytics.getInstance(ctx).setUserProperty("user_plan", plan)
    }
}
