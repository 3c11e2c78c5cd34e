package startup

import android.app.Application
import app.overlay.OverlayPermission
import common.AppSettings
import logging.Logger

/**
 * Start-up check of the background services: the floating-window service may only come back when
 * the app can still draw over other apps, so a window mode whose permission was revoked while the
 * app was gone is switched off here. Then it watches, for the life of the app, that a running
 * trip still has GPS and the location permission (monitorLocationPermission).
 */
class ServiceCoroutine {
    suspend fun initService(application: Application) {
        if (AppSettings.floatingWindowEnabled && !OverlayPermission.hasOverlayPermission(application)) {
            Logger.tag("ServiceCoroutine").info("overlay permission gone, window mode off")
            AppSettings.floatingWindowEnabled = false
        }
        app.ui.monitorLocationPermission()
    }
}
