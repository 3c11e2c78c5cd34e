package app.locale

import java.util.Locale

/** True for the right-to-left languages the app ships (the rule of LocaleHelper.isRtlLanguage). */
fun Locale.isRtlLanguage(): Boolean = when (language.lowercase()) {
    "ar", "fa", "iw", "ur" -> true
    else -> false
}
