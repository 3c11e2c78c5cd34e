package boot

import android.app.Application
import app.analytics.Analytics
import app.locale.LanguageLoader

/**
 * Run by AppSettings.init once the settings holder has the application: hands the application to
 * analytics and loads the language the user picked, so the first screen already shows in it.
 */
class AppInitCallback(private val application: Application) : () -> Unit {
    override fun invoke() {
        Analytics.init(application)
        LanguageLoader.loadSavedLanguage(application)
    }
}
