package app.ads

import location.request.LocationRequestManager

/** Lazy initializer, by kind: 2 (the nav tab's map layer) makes its location requester for "locate me". */
class AdDestroyTask(private val target: Any?, private val kind: Int) : () -> LocationRequestManager {
    override fun invoke(): LocationRequestManager = LocationRequestManager()
}
