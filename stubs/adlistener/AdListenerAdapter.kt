// Stand-in for the ad mediation SDK's load listener: told when a source filled (with its view),
// when a shown ad was updated, or when every source failed.
package adlistener

import adrequest.AdItem
import android.view.View

open class AdListenerAdapter {
    open fun onAdLoaded(adView: View, userData: AdItem) {}

    open fun onAdUpdated(userData: AdItem) {}

    open fun onAdFailed() {}
}
