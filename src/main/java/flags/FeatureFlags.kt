package flags

import android.text.TextUtils
import android.view.View
import java.util.Locale

/**
 * Locale-dependent layout switches. The key names the switch; "locale" is the only one in use.
 */
object FeatureFlags {
    /** Locales whose digits and labels need the roomier "_bn" layouts (Bengali). */
    private val WIDE_LAYOUT_LANGUAGES = setOf("bn")

    /** True when the locale uses the alternate ("_bn") layouts. */
    @JvmStatic
    fun isEnabled(key: String, locale: Locale?): Boolean =
        key == "locale" && locale != null && locale.language in WIDE_LAYOUT_LANGUAGES

    /** True when the locale is written right to left. */
    @JvmStatic
    fun isRtl(key: String, locale: Locale?): Boolean =
        key == "locale" && locale != null &&
            TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun isRtlLocale(key: String, locale: Locale?): Boolean = isRtl(key, locale)
}
