package app.locale

import java.util.Locale

/**
 * Clase que representa un idioma con su nombre visible, código de idioma y objeto Locale.
 * Usada para configurar el idioma de la app.
 */
class Language(val name: String, val code: String, val locale: Locale)
