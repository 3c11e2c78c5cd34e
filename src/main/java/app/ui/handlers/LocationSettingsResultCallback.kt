/*
 * Handles a location-settings check result. A resolvable status starts its resolution on client
 * with request code 101 and reports true to the callback; otherwise the callback gets false. The
 * result is cast to LocationSettingsResult, so any other Result type throws.
 */
package app.ui.handlers

import android.content.IntentSender
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsResult
import logging.Logger

class LocationSettingsResultCallback<R>(@JvmField val client: BaseActivity, @JvmField val callback: SwitchedCallback) : ResultCallback<R> where R : Result {
    override fun onResult(result: R) {
        val status: Status = (result as LocationSettingsResult).status
        Logger.forTag("MapLocationHelper").debug("requestGPSLocation status = " + status)
        // Only status code 6 tries resolution; any other code, including success, reports false.
        if (status.statusCode == 6) {
            try {
                status.startResolutionForResult(this.client, 101)
                callback.invoke(true)
            } catch (e: IntentSender.SendIntentException) {
                // A failed resolution launch reports false, just like an unresolvable status.
                callback.invoke(false)
            }
        } else {
            callback.invoke(false)
        }
    }
}
