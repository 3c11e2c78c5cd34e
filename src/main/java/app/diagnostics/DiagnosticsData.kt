package app.diagnostics

import androidx.lifecycle.LiveData

/**
 * The screen's diagnostics events: each value makes the base activities show the OptionsDialog
 * (AdController directly, BaseActivity through DiagnosticsObserver kind 0). No code of the app
 * posts one, so it stays silent.
 */
class DiagnosticsData : LiveData<Boolean>()
