package prefs

import android.content.Context
import android.content.SharedPreferences
import common.AppSettings

/** Flags and times of the main screen's start-up prompts, kept in the "main_prefs" file. */
object AppPrefs {
    private const val FILE = "main_prefs"

    internal fun prefs(): SharedPreferences? =
        AppSettings.applicationOrNull()?.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private fun bool(key: String, def: Boolean) = prefs()?.getBoolean(key, def) ?: def
    private fun putBool(key: String, value: Boolean) { prefs()?.edit()?.putBoolean(key, value)?.apply() }
    private fun long(key: String) = prefs()?.getLong(key, 0L) ?: 0L
    private fun putLong(key: String, value: Long) { prefs()?.edit()?.putLong(key, value)?.apply() }

    /** True until the GPS-off dialog was shown once. */
    var gpsDialogFirstShow: Boolean
        get() = bool("gps_dialog_first_show", true)
        set(value) = putBool("gps_dialog_first_show", value)

    /** True until the location permission rationale was shown once; later requests go straight to the system. */
    var showPermissionRationale: Boolean
        get() = bool("show_permission_rationale", true)
        set(value) = putBool("show_permission_rationale", value)

    /** The notification prompt of the first start was answered. */
    var notificationPromptDone: Boolean
        get() = bool("notification_prompt_done", false)
        set(value) = putBool("notification_prompt_done", value)

    /** A trip was saved that the history screen has not shown yet. */
    var hasNewHistory: Boolean
        get() = bool("has_new_history", false)
        set(value) = putBool("has_new_history", value)

    var lastLaunchTime: Long
        get() = long("last_launch_time")
        set(value) = putLong("last_launch_time", value)

    var launchTime: Long
        get() = long("launch_time")
        set(value) = putLong("launch_time", value)
}
