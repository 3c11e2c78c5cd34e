package ic

import android.graphics.Paint
import android.widget.TextView
import app.analytics.Analytics
import common.AppSettings

/**
 * Stores the analytics flag [name] and logs it; with [overwrite] false a flag already set keeps its
 * first value and is not logged again.
 */
fun setFlag(name: String, overwrite: Boolean) {
    val prefs = AppSettings.getContext().getSharedPreferences("iap_flags", 0)
    if (!overwrite && prefs.contains(name)) return
    prefs.edit().putLong(name, System.currentTimeMillis()).apply()
    Analytics.logEvent(name, false)
}

/** Logs this event name. */
fun String.logAnalyticsEvent() = Analytics.logEvent(this)

/** Logs [name] under this category. */
fun String.logFbAnalyticsEvent(name: String) = Analytics.logEvent(this, name)

/** Underlines the text. */
fun TextView.applyTextStyle() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
