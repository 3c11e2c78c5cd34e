package gps.speedometer.gpsspeedometer.odometer.windowmode.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import common.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import windowmode.WindowModeHelper

/**
 * Keeps the floating speed window ([WindowModeHelper]) over other apps while window mode is on.
 * Started by the settings screen once the overlay permission is granted; stops itself when the
 * window cannot be shown, and when window mode is switched off (the settings switch, or
 * AdController finding the overlay permission gone).
 */
class WindowModeService : Service() {

    val helper: WindowModeHelper by lazy { WindowModeHelper(this) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        // Only a change to "off" counts: the value at start may still be the one from before the
        // switch was turned on, as saving the setting runs after the service is started.
        scope.launch {
            AppSettings.settingsFlow.map { it.windowMode }.distinctUntilChanged().drop(1).first { !it }
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!helper.show()) {
            stopSelf()
            return START_NOT_STICKY
        }
        return START_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        helper.hide()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
