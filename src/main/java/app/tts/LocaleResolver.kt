package app.tts

import android.content.Context
import android.text.TextUtils
import app.locale.Languages
import java.util.Locale

/** The locale the TTS engine speaks in. */
object LocaleResolver {

    /** Language codes of the app's languages ("en", "pt-BR"...); the application fills it. */
    @JvmStatic
    val supportedLanguages: MutableList<String> = ArrayList()

    /** The locales of [supportedLanguages]. */
    @JvmStatic
    val locales: List<Locale> get() = supportedLanguages.map { toLocale(it) ?: Languages.currentLocale }

    /**
     * The saved voice language ("en", "en-US", "pt_BR"...), or the app language when none was
     * saved.
     */
    @JvmStatic
    fun resolve(context: Context, voiceLanguage: String?): Locale {
        if (TextUtils.isEmpty(voiceLanguage)) return Languages.currentLocale
        return toLocale(voiceLanguage!!) ?: Languages.currentLocale
    }

    private fun toLocale(code: String): Locale? {
        val parts = code.split('-', '_').filter { it.isNotEmpty() }
        return when (parts.size) {
            0 -> null
            1 -> Locale(parts[0])
            2 -> Locale(parts[0], parts[1])
            else -> Locale(parts[0], parts[1], parts[2])
        }
    }
}
