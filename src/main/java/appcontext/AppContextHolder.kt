package appcontext

import android.app.Application
import android.content.Context
import common.AppSettings

/**
 * The application context, under the name some screens and services use; it is the application
 * held by [AppSettings] (setting it here sets that one).
 */
object AppContextHolder {
    @JvmStatic
    var context: Context?
        get() = AppSettings.applicationOrNull()
        set(value) {
            val app = value?.applicationContext as? Application ?: value as? Application ?: return
            AppSettings.application = app
        }

    @JvmStatic
    val application: Application? get() = AppSettings.applicationOrNull()

    @JvmStatic
    val app: Application? get() = AppSettings.applicationOrNull()

    /** Context of the text-to-speech settings. */
    @JvmStatic
    val ttsContext: Context get() = AppSettings.getContext()

    @JvmStatic
    fun get(): Context = AppSettings.getContext()
}
