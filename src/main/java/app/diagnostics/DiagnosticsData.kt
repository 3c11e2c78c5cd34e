package app.diagnostics

import androidx.lifecycle.LiveData
import common.AppSettings

/** The keep-screen-on setting as LiveData: each time a screen becomes active it gets the current value. */
class DiagnosticsData : LiveData<Boolean>() {
    override fun onActive() {
        super.onActive()
        value = AppSettings.expiredAppDialog
    }
}
