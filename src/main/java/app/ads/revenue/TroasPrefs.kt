package app.ads.revenue

import android.content.Context
import android.content.SharedPreferences

/**
 * Singleton that wraps SharedPreferences for caching TROAS values.
 * This is a simple wrapper that can be used to store and retrieve TROAS values.
 * It initializes the SharedPreferences and editor lazily.
 */
object TroasPrefs {
    /**
     * Shared with AdRevenueTracker, which opens the same file when this is still null.
     */
    var prefs: SharedPreferences? = null
    var prefsEditor: SharedPreferences.Editor? = null

    /**
     * Saves the TROAS value in SharedPreferences.
     * This method initializes the SharedPreferences and editor if they are not already initialized.
     * It then saves the TROAS value as a float under the key "taichiTroasCache".
     * @param context A context used to open the preferences.
     * @param value The TROAS value to save.
     */
    fun saveTroasCache(context: Context, value: Float) {
        // The editor is created once and reused for every later save.
        if (prefsEditor == null) {
            if (prefs == null) {
                prefs = context.getSharedPreferences(
                    "sp_tai_chi",
                    Context.MODE_PRIVATE
                )
            }

            prefsEditor = prefs!!.edit()
        }
        // apply writes asynchronously, so a read right after may race with the pending write on
        // disk.
        prefsEditor!!
            .putFloat("taichiTroasCache", value)
            .apply()
    }
}
