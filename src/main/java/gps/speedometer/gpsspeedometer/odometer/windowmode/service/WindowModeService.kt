package gps.speedometer.gpsspeedometer.odometer.windowmode.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import windowmode.WindowModeHelper

/**
 * Keeps the floating speed window ([WindowModeHelper]) over other apps while window mode is on.
 * Started by the settings screen once the overlay permission is granted; stops itself when the
 * window cannot be shown.
 */
class WindowModeService : Service() {

    val helper: WindowModeHelper by lazy { WindowModeHelper(this) }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!helper.show()) {
            stopSelf()
            return START_NOT_STICKY
        }
        return START_STICKY
    }

    override fun onDestroy() {
        helper.hide()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
