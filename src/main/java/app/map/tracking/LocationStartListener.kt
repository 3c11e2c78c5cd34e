package app.map.tracking

import com.google.android.gms.tasks.OnSuccessListener
import logging.Logger

/** The current-position service's fused request was accepted: the GPS provider is listened to as well. */
class LocationStartListener(val helper: CurrentLocationHelper) : OnSuccessListener<Void?> {
    override fun onSuccess(result: Void?) {
        Logger.tag("CurrentLocationHelper").info("CurrentLocationHelper requestLocationUpdates success")
        helper.startUpdates()
    }
}
