package app.settings.dialog

import app.dialog2.BaseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** Main-thread scope the settings dialogs save in; a save started from a dialog outlives the dialog. */
private val dialogScope: CoroutineScope = MainScope()

internal val BaseDialog.lifecycleScope: CoroutineScope get() = dialogScope
