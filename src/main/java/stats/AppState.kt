package stats

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the app has a screen in the foreground; set by app.ui.BooleanSettingCallback. */
object AppState {
    @JvmField
    val foreground = MutableStateFlow(false)
}
