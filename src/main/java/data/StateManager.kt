package data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the app may post notifications, as last seen by the main screen; null until checked. */
object StateManager {
    private val enabled = MutableStateFlow<Boolean?>(null)

    val notificationEnabled: StateFlow<Boolean?> get() = enabled

    fun updateState(value: Boolean) {
        enabled.value = value
    }
}
