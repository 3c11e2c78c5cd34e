package app.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import java.util.Locale

/**
 * Helper for managing locale in the application.
 * Handles locale switching and RTL support.
 */
object LocaleHelper {

    /**
     * Wraps the context with the current locale settings from Languages.currentLocale.
     *
     * @param context Base context to wrap
     * @return Context configured with the saved locale
     */
    fun wrapContext(context: Context): Context {
        var result = context

        try {
            val localeObj = Languages.currentLocale

            val configuration = Configuration(context.resources.configuration)
            // This edits a copy of the Configuration object returned by context.resources before it is
            // passed to createConfigurationContext.
            configuration.setLocale(localeObj)

            result = context.createConfigurationContext(configuration)
        } catch (e: Exception) {
            // On failure the unwrapped context is returned, so the app keeps running in the system
            // locale.
            e.printStackTrace()
        }

        return result
    }

    /**
     * Gets the current system locale (the locale configured on the device).
     *
     * @return Current system locale
     */
    fun getSystemLocale(): Locale {
        // Resources.getSystem() reads the device configuration, unaffected by locale overrides
        // applied to the app's own resources.
        val localeList = Resources.getSystem().configuration.locales
        return if (localeList.size() > 0) {
            // An empty or null first entry falls back to the process default LocaleList.
            localeList[0] ?: LocaleList.getDefault()[0]
        } else {
            LocaleList.getDefault()[0]
        }
    }

    /**
     * Checks if the current locale uses a Right-To-Left (RTL) language.
     * Useful for determining text direction in UI components.
     *
     * @param context Application context
     * @return true if the current locale uses an RTL language, false otherwise
     */
    fun isRtlLanguage(context: Context): Boolean {
        val currentLocale = Languages.currentLocale
        // Check if the current language is RTL
        return when(currentLocale.language.lowercase()) {
            "ar", "fa", "iw", "ur" -> true // Arabic, Persian, Hebrew, Urdu
            else -> false
        }
    }
}
