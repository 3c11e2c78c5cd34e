// Stand-in for the ad mediation SDK's full-screen request list: the sources to try, whose load
// result is passed on as loaded / not loaded.
package adapter

import adlist.AdList
import adrequest.AdItem
import android.view.View

class AdListenerAdapter(val onResult: (Boolean) -> Unit) : AdList(object : adlistener.AdListenerAdapter() {
    override fun onAdLoaded(adView: View, userData: AdItem) = onResult(true)

    override fun onAdFailed() = onResult(false)
})
