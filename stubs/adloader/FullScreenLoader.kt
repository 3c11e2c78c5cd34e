// Stand-in for the ad mediation SDK's full-screen loader; `ad` is the loaded ad, if any.
package adloader

import android.app.Activity

open class FullScreenLoader {
    var ad: LoadedAd? = null
    var showCallback: ((Boolean) -> Unit)? = null
    var loadListener: ((Boolean) -> Unit)? = null

    interface LoadedAd {
        fun isReady(): Boolean
        fun destroy(activity: Activity)
        fun show(activity: Activity, handler: (Boolean) -> Unit)
    }
}
