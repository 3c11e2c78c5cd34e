/*
 * Maps a Locale to the code of a supported Language and pushes a new locale into an existing
 * Resources object. normalizeLanguageCode checks its result against Languages.selectedLanguages,
 * so it returns either a code found there or English's code.
 */
package app.locale

import android.content.res.Resources
import android.os.LocaleList
import java.util.Locale

/**
 * Utility functions for locale handling.
 */
object LocaleUtils {

    /**
     * Normalizes language code according to project rules.
     * @param locale Locale to normalize.
     * @return Normalized language code.
     */
    fun normalizeLanguageCode(locale: Locale): String {
        var languageCode = locale.language

        if (locale.language == Languages.simplifiedChinese.locale.language
                || locale.language == Languages.indonesian.locale.language
                || locale.language == Languages.bengaliBangladesh.locale.language
                || locale.language == Languages.bengaliIndia.locale.language) {
            // Builds language_country, so Locale("bn", "IN") gives bn_IN. A locale with no country
            // gives bn_, which matches no entry and ends as English.
            languageCode = locale.language + "_" + locale.country
        }

        if (locale.language == "zh") {
            // för att skilja de kinesiska språken
            val languageCodeVal = locale.toLanguageTag()
            languageCode = when {
                // zh_SG from the tag zh-Hans-SG becomes zh_CN, zh-HK becomes zh_TW, and zh_CN is
                // kept.
                languageCode != Languages.simplifiedChinese.code ->
                    if (languageCodeVal.startsWith("zh-Hans")) Languages.simplifiedChinese.code else Languages.traditionalChinese.code
                else -> languageCode
            }
        }

        // Both Indonesian language codes map to the one entry, whatever the country.
        if (locale.language == "in" || locale.language == "id") {
            languageCode = Languages.indonesian.code
        }

        return if (Languages.selectedLanguages.any { it.code == languageCode }) languageCode else Languages.english.code
    }

    /**
     * Applies locale to resources if it differs from the current one.
     */
    @Suppress("DEPRECATION")
    fun applyLocale(resources: Resources, newLocale: Locale) {
        if (newLocale != resources.configuration.locale) {
            val locale = newLocale

            // Mutates the live Configuration of resources, and setDefault also changes the process
            // default LocaleList, before updateConfiguration applies it.
            resources.configuration.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            resources.configuration.setLocales(localeList)

            resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        }
    }
}
