package prefs

import android.content.Context
import android.os.Build
import android.os.PowerManager
import common.AppSettings

/**
 * The "keep running" checks behind the once-a-day protect dialog: auto start (primary) and the
 * battery optimization exemption (secondary).
 */
object DailyPrefs {
    /** Start of the day the protect dialog was last shown. */
    var lastDialogDay: Long
        get() = AppPrefs.prefs()?.getLong("last_dialog_day", 0L) ?: 0L
        set(value) { AppPrefs.prefs()?.edit()?.putLong("last_dialog_day", value)?.apply() }

    /** The user confirmed auto start in the maker's settings (the system offers no way to read it). */
    var autoStartConfirmed: Boolean
        get() = AppPrefs.prefs()?.getBoolean("auto_start_confirmed", false) ?: false
        set(value) { AppPrefs.prefs()?.edit()?.putBoolean("auto_start_confirmed", value)?.apply() }

    fun isPrimaryConfigured(): Boolean = autoStartConfirmed

    /** The app is exempt from battery optimization (always true before Android 6). */
    fun isSecondaryConfigured(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        val app = AppSettings.applicationOrNull() ?: return true
        val power = app.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return true
        return power.isIgnoringBatteryOptimizations(app.packageName)
    }
}
