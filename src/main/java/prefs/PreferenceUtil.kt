package prefs

import android.content.Context
import android.content.SharedPreferences
import common.AppSettings

/**
 * The app's SharedPreferences helpers. Without a file name the app's default preferences file is
 * used; the calls without a Context use the running application (AppSettings).
 */
object PreferenceUtil {

    private fun prefs(context: Context, name: String?): SharedPreferences =
        context.getSharedPreferences(name ?: (context.packageName + "_preferences"), Context.MODE_PRIVATE)

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = prefs(context, null)

    @JvmStatic
    fun getString(key: String, default: String?): String? = prefs(AppSettings.getContext(), null).getString(key, default)

    @JvmStatic
    fun putString(key: String, value: String?) {
        prefs(AppSettings.getContext(), null).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String, default: Boolean): Boolean = prefs(context, null).getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        prefs(AppSettings.getContext(), null).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getInt(context: Context, name: String?, key: String, default: Int): Int = prefs(context, name).getInt(key, default)

    @JvmStatic
    fun getIntPreference(context: Context, name: String?, key: String, default: Int): Int = getInt(context, name, key, default)

    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** A remote-config A/B value as last saved in the preferences, else [default]. */
    @JvmStatic
    fun getRemoteConfigABTest(key: String, default: String): String = getString(key, default) ?: default

    /** The rate-prompt settings JSON from remote config, "" when there is none. */
    @JvmStatic
    fun getRateSettings(context: Context): String = prefs(context, null).getString("rate_settings", "") ?: ""
}
