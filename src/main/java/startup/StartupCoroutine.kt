package startup

import android.app.Application
import ads.AdInitializer
import androidx.core.content.pm.PackageInfoCompat
import app.settings2.GuideStore
import common.GuideConfig
import logging.Logger
import prefs.PreferenceUtil

/**
 * Starts the ad SDK and applies the guide config of the first entry: a config that turns the
 * user guide off marks it as shown, so it is skipped. It runs after the application decided
 * whether this is a new user, and then records the version code this install has run as
 * ("app_version_code"), so the next start counts as a returning user.
 */
class StartupCoroutine {
    suspend fun startAdsAndGuide(application: Application, bean: GuideConfig?) {
        AdInitializer.initialize(application)
        if (bean != null && !bean.showGuide) {
            Logger.tag("StartupCoroutine").info("guide off by config ${bean.name}")
            GuideStore.showedUserGuide = true
        }
        val versionCode = try {
            PackageInfoCompat.getLongVersionCode(
                application.packageManager.getPackageInfo(application.packageName, 0)
            ).toInt()
        } catch (e: Exception) {
            0
        }
        if (versionCode > 0) {
            PreferenceUtil.getPreferences(application).edit().putInt("app_version_code", versionCode).apply()
        }
    }
}
