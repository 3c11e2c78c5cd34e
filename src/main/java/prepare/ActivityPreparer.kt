package prepare

import android.app.Activity
import app.locale.Languages
import java.util.Locale

/** Run before a screen's onCreate: applies the chosen app language to the screen's resources. */
object ActivityPreparer {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun apply(activity: Activity) {
        val locale: Locale = Languages.currentLocale
        val resources = activity.resources
        val config = resources.configuration
        if (config.locales[0] != locale) {
            Locale.setDefault(locale)
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}
