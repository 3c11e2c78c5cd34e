package app.tts

import android.content.Context
import android.text.TextUtils
import app.locale.Languages
import java.util.Locale

/** The locale the TTS engine speaks in. */
object LocaleResolver {

    /**
     * The saved voice language ("en", "en-US", "pt_BR"...), or the app language when none was
     * saved.
     */
    @JvmStatic
    fun resolve(context: Context, voiceLanguage: String?): Locale {
        if (TextUtils.isEmpty(voiceLanguage)) return Languages.currentLocale
        val parts = voiceLanguage!!.split('-', '_').filter { it.isNotEmpty() }
        return when (parts.size) {
            0 -> Languages.currentLocale
            1 -> Locale(parts[0])
            2 -> Locale(parts[0], parts[1])
            else -> Locale(parts[0], parts[1], parts[2])
        }
    }
}
