// Stand-in for the ad mediation SDK's banner request runner: it tries the list's sources from
// `index` on. No ad network can be reached here, so every source answers "no fill" and the
// request ends with onAdFailed.
package adloader

import adlist.AdList
import adlistener.AdListenerAdapter
import adrequest.AdItem
import android.app.Activity

class AdRequestLoader {
    var activity: Activity? = null
    var index = 0
    var listener: AdListenerAdapter? = null
    var adList: AdList? = null

    fun currentRequest(): AdItem? = adList?.getOrNull(index)

    fun request(item: AdItem?) {
        index = adList?.size ?: 0
        listener?.onAdFailed()
        listener = null
        activity = null
    }

    fun destroy() {
        listener = null
        activity = null
        adList = null
    }
}
