package app.locale

import android.content.Context
import android.content.SharedPreferences

/**
 * Loads the saved language selection.
 */
object LanguageLoader {

    /**
     * Carga el índice del idioma guardado en SharedPreferences y actualiza currentLocale.
     *
     * @param context Contexto para acceder a SharedPreferences.
     * @return Índice del idioma guardado en el array de seleccionados, o -1 si no hay ninguno o si hubo un error.
     */
    fun loadSavedLanguage(context: Context): Int {
        var languageIndex = -1
        try {
            val storage: SharedPreferences? = try {
                context.getSharedPreferences("language_sp", Context.MODE_PRIVATE)
            } catch (e: Exception) {
                null
            }

            val savedIndex = storage?.getInt("language_index", -1) ?: -1

            Languages.currentLocale = when {
                // Only indices inside selectedLanguages are used; a stored index past the end, for
                // example after the list shrinks, falls back to the system locale.
                savedIndex >= 0 && savedIndex < Languages.selectedLanguages.size ->
                    Languages.selectedLanguages[savedIndex].locale
                else -> LocaleHelper.getSystemLocale()
            }

            // The raw stored index is returned even when it was out of range, so callers must
            // check it against selectedLanguages themselves.
            languageIndex = savedIndex
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        return languageIndex
    }
}
