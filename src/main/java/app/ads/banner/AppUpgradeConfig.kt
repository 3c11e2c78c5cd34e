/*
 * Reads the stored app_upgrade_config JSON on every property access, logs it, and exposes three
 * flags from it; each flag falls back to its own default when its key is missing or the text does
 * not parse.
 */
package app.ads.banner

import logging.Logger
import prefs.PreferenceUtil
import org.json.JSONObject

object AppUpgradeConfig {
    private fun getConfigJson(): String {
        val configValue = PreferenceUtil.getString("app_upgrade_config", "")
        Logger.tag("AppUpgrade").info("appUpgradeConfig: $configValue")
        return configValue!!
    }

    val isMainEnabled: Boolean
        get() =
            try {
                // Unlike the other two flags, this one defaults to false, both for a missing key
                // and for a parse failure.
                JSONObject(getConfigJson()).optBoolean("mainEnable", false)
            } catch (e: Exception) {
                false
            }

    val isSettingEnabled: Boolean
        get() =
            try {
                JSONObject(getConfigJson()).optBoolean("settingEnable", true)
            } catch (e: Exception) {
                true
            }

    val isFlexible: Boolean
        get() =
            try {
                JSONObject(getConfigJson()).optBoolean("isFlexible", true)
            } catch (e: Exception) {
                true
            }
}
