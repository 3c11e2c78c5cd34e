/*
 * Defines the supported languages as Language instances, gathers them all into allLanguages and
 * copies them into selectedLanguages, and holds the app-wide currentLocale. LanguageLoader reads
 * the saved language_index as a position in selectedLanguages, and normalizeLanguageCode accepts
 * only codes found there, so reordering or removing entries changes what saved indexes and locales
 * resolve to. currentLocale starts as the device locale when this object is first initialised.
 * LanguageLoader.loadSavedLanguage overwrites currentLocale, and LocaleHelper.wrapContext and
 * isRtlLanguage read it.
 */
package app.locale

import java.util.Locale

/**
 * Objeto que contiene la lista de idiomas disponibles en la app,
 * los idiomas seleccionables, y el idioma actual.
 */
object Languages {

    /**
     * Its code is the fallback that normalizeLanguageCode returns for any locale that matches no
     * selectable entry.
     */
    val english = Language("English", "en", Locale.ENGLISH)
    val french = Language("Français", "fr", Locale.FRENCH)
    val italian = Language("Italiano", "it", Locale.ITALY)
    val german = Language("Deutsch", "de", Locale.GERMANY)
    val spanish = Language("Español", "es", Locale("es"))
    val russian = Language("Русский", "ru", Locale("ru"))
    val portuguese = Language("Português", "pt", Locale("pt"))
    val dutch = Language("Nederlands", "nl", Locale("nl"))
    /**
     * Private entries can be reached from outside this object only through allLanguages and
     * selectedLanguages.
     */
    private val swedish = Language("Svenska", "sv", Locale("sv"))
    val polish = Language("Polski", "pl", Locale("pl"))
    val japanese = Language("日本語", "ja", Locale("ja"))
    val korean = Language("한국어", "ko", Locale.KOREA)
    val turkish = Language("Türkçe", "tr", Locale("tr"))
    private val danish = Language("Dansk", "da", Locale("da"))
    val arabic = Language("العربية", "ar", Locale("ar"))
    /**
     * Its code carries a country suffix because normalizeLanguageCode appends the country for this
     * language, and it also maps the languages in and id to this code.
     */
    val indonesian = Language("Indonesia", "in_ID", Locale("in", "ID"))
    val persian = Language("\u0641\u0627\u0631\u0633\u06cc", "fa", Locale("fa"))
    val simplifiedChinese = Language("简体中文", "zh_CN", Locale.SIMPLIFIED_CHINESE)
    /**
     * normalizeLanguageCode returns zh_TW for any Chinese locale that does not yield zh_CN and
     * whose language tag does not start with zh-Hans.
     */
    val traditionalChinese = Language("繁體中文", "zh_TW", Locale.TAIWAN)
    val vietnamese = Language("Tiếng Việt", "vi", Locale("vi"))
    val thai = Language("ภาษาไทย", "th", Locale("th"))
    private val ukrainian = Language("Українська", "uk", Locale("uk"))
    private val bulgarian = Language("Български", "bg", Locale("bg"))
    private val czech = Language("Čeština", "cs", Locale("cs"))
    private val greek = Language("E\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el", Locale("el"))
    private val hindi = Language("हिंदी", "hi", Locale("hi"))
    private val croatian = Language("Hrvatski", "hr", Locale("hr"))
    private val hungarian = Language("Magyar", "hu", Locale("hu"))
    private val romanian = Language("Român", "ro", Locale("ro"))
    private val serbian = Language("Српски", "sr", Locale("sr"))
    /**
     * iw is one of the language codes that isRtlLanguage treats as right-to-left, along with ar,
     * fa and ur.
     */
    private val hebrew = Language("עברית", "iw", Locale("iw"))
    private val norwegian = Language("Norsk", "nb", Locale("nb"))
    val malay = Language("Malay", "ms", Locale("ms"))
    private val finnish = Language("Suomi", "fi", Locale("fi"))
    private val lithuanian = Language("Lietuvių kalba", "lt", Locale("lt"))
    private val slovak = Language("Slovenský", "sk", Locale("sk"))
    private val filipino = Language("Filipino", "fil", Locale("fil"))
    private val urdu = Language("اردو", "ur", Locale("ur"))
    /**
     * Both Bengali entries share a display name. Only the country part of the code and locale
     * separates them, and normalizeLanguageCode keeps that country for bn.
     */
    val bengaliBangladesh = Language("বাংলা", "bn_BD", Locale("bn", "BD"))
    val bengaliIndia = Language("বাংলা", "bn_IN", Locale("bn", "IN"))
    private val afrikaans = Language("Afrikaans", "af", Locale("af"))
    private val uzbek = Language("O\u02bbzbek tili", "uz", Locale("uz"))

    // Lista completa de idiomas soportados
    val allLanguages = arrayListOf(
        english, french, italian, german, spanish, russian, portuguese, dutch, swedish, polish,
        japanese, korean, turkish, danish, arabic, indonesian, persian, simplifiedChinese, traditionalChinese, vietnamese,
        thai, ukrainian, bulgarian, czech, greek, hindi, croatian, hungarian, romanian, serbian,
        hebrew, norwegian, malay, finnish, lithuanian, slovak, filipino, urdu, bengaliBangladesh, bengaliIndia, afrikaans, uzbek
    )

    // Idiomas seleccionables; el índice guardado en preferencias apunta a esta lista
    /** The pickable languages, in list order (the saved language_index points into this list). */
    val selectedLanguages = ArrayList<Language>(allLanguages)

    // Idioma actual para uso en la app
    var currentLocale: Locale = LocaleHelper.getSystemLocale()
}
