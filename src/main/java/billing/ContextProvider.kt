package billing

import android.content.Context
import common.AppSettings

/** The application context for the billing store. */
object ContextProvider {
    @JvmStatic
    fun getContext(): Context = AppSettings.getContext()
}
