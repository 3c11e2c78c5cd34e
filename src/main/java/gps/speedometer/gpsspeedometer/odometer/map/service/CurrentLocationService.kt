/*
 * A started, unbound service that asks the fused location client for high-accuracy updates every 5
 * seconds, delivered on the main thread. The process-wide locationRequested flag lets a repeated
 * start command register only one callback. The callback is stored on the shared helper, and
 * onDestroy calls helper.stopUpdates. The start and stop helpers in the companion send plain
 * service intents.
 */
package gps.speedometer.gpsspeedometer.odometer.map.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import androidx.core.content.ContextCompat
import app.map.tracking.LocationStartListener
import checks.LocationChecks
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import app.map.tracking.CurrentLocationHelper as LocationHelper
import app.map.tracking.LocationTaskHandler
import app.map.tracking.CurrentLocationCallback as LocationUpdateCallback
import android.content.Context

class CurrentLocationService : Service() {
    /**
     * The helper is built during field initialisation with this service, and its service property
     * is used for the permission and enabled checks.
     */
    private val helper = LocationHelper(this)

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        helper.stopUpdates()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 0 is PackageManager.PERMISSION_GRANTED; without fine location nothing is requested, but
        // the service stays started.
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_FINE_LOCATION"
            ) == 0
        ) {
            // The flag is set before the checks below run, and it lives in the companion, so it
            // outlasts this service instance.
            if (!locationRequested) {
                locationRequested = true
                val service = helper.service
                if (ContextCompat.checkSelfPermission(
                        service,
                        "android.permission.ACCESS_FINE_LOCATION"
                    ) == 0 && LocationChecks.hasPermission(service)
                ) {
                    if (LocationChecks.isEnabled(service)) {
                        @Suppress("DEPRECATION") val request = LocationRequest.create()
                        // Both intervals are 5000 ms, so updates arrive no faster than every 5
                        // seconds.
                        request.interval = 5000L
                        request.fastestInterval = 5000L
                        // 100 is the high-accuracy priority
                        request.priority = Priority.PRIORITY_HIGH_ACCURACY
                        // The first update is held back until a high-accuracy fix is available.
                        request.isWaitForAccurateLocation = true
                        val callback = LocationUpdateCallback(helper)
                        helper.locationCallback = callback
                        val task: Task<Void> = helper.fusedClient
                            .requestLocationUpdates(request, callback, Looper.getMainLooper())
                        task.addOnSuccessListener(LocationStartListener(helper))
                        task.addOnFailureListener(LocationTaskHandler(0))
                    } else {
                        // Without Play services the fused client cannot be used: GPS alone.
                        helper.onLocationDisabled()
                    }
                }
            }
        }
        // 1 is START_STICKY: if the system kills the service, it recreates it and calls this
        // method again with a null intent.
        return 1
    }

    companion object {
        /**
         * Public and mutable, so code outside this class can change it as well.
         */
        var locationRequested = false

        /** True while updates are requested (callers check it before starting the service). */
        val isRunning: Boolean get() = locationRequested

        fun start(context: Context) {
            context.startService(Intent(context, CurrentLocationService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, CurrentLocationService::class.java))
        }
    }
}
