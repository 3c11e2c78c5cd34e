package app.map.tracking

import com.google.android.gms.tasks.OnFailureListener
import logging.Logger

/** Failure of a location task; [kind] 0 is the current-position service's fused request. */
class LocationTaskHandler(val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Logger.tag("CurrentLocationHelper").warn("location task $kind failed: $e")
    }
}
