package viewmodel

import app.tabs.TabChangeSource
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import session.data.GpsCountModel

/** State of the main screen that outlives its activity's recreation. */
class MainViewModel : ViewModel() {
    /** 1 once location was found on (set by the GPS check), 0 before. */
    val locationState = MutableStateFlow(0)

    var permissionRequester: PermissionRequester? = PermissionRequester()

    /** Receives the app events the main screen subscribes to (key, arguments). */
    var eventHandler: ((String, Array<Any?>) -> Unit)? = null

    /** The page asked for from outside the pager (a notification tap), with who asked. */
    val tabRequest = MutableStateFlow<Pair<Int, TabChangeSource>?>(null)

    fun switchTab(index: Int, source: TabChangeSource) {
        tabRequest.value = index to source
    }

    val gpsStatusHandler = GpsStatusHandler()

    /** The last satellite counts shown, and whether they came from a stopped GPS. */
    class GpsStatusHandler {
        private val status = MutableStateFlow<GpsCountModel?>(null)
        val current: StateFlow<GpsCountModel?> get() = status
        var stopped: Boolean = false
            private set

        fun update(value: GpsCountModel, stopped: Boolean) {
            this.stopped = stopped
            status.value = value
        }
    }
}
