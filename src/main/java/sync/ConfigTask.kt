package sync

import app.locale.Languages
import app.locale.LocaleUtils
import app.permission.PermissionManager
import common.AppSettings
import logging.Logger

/**
 * Run after a configuration change: the permission guides are in the app's language, so their
 * config is fetched again for the current locale (not forced: at most once a day).
 */
class ConfigTask {
    fun startConfig() {
        val app = AppSettings.applicationOrNull() ?: return
        val manager = PermissionManager.getInstance()
        if (manager.zoeDecoder == null) return
        try {
            manager.refreshConfig(app, LocaleUtils.normalizeLanguageCode(Languages.currentLocale), false)
        } catch (e: Exception) {
            Logger.tag("ConfigTask").error(e, "permission config refresh failed")
        }
    }
}
