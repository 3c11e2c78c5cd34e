// Stand-in for the ad mediation SDK's loader. No ad network can be reached here, so every load
// ends at once with "no ad".
package loader

import adlist.AdList
import adloader.FullScreenLoader
import android.app.Activity

class AdLoader : FullScreenLoader() {
    var listener: Listener? = null

    fun load(activity: Activity, adList: AdList) {
        listener?.onResult(false)
        adList.listener?.onAdFailed()
    }

    class Listener(private val loader: AdLoader) {
        fun onResult(loaded: Boolean) {
            loader.loadListener?.invoke(loaded)
        }
    }
}
