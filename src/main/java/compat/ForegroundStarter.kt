package compat

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build

/** Puts a service in the foreground as a location service (typed from API 29), under the speed notification's id. */
object ForegroundStarter {
    fun start(service: Service, notification: Notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(2131952371, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        } else {
            service.startForeground(2131952371, notification)
        }
    }
}
