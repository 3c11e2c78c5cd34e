/*
 * Runs one banner load at a time and places the resulting view. load checks for a current
 * activity, a still-referenced view and a request in flight, then creates an AdRequestLoader, lets
 * the subclass fill adRequest through createAdList, and either starts the request or fails at once
 * when offline. The listener built into adRequest stores the view, clears loader and reports the
 * outcome, and attachTo moves that view into a container.
 */
package ads

import adlist.AdList
import adlistener.AdListenerAdapter
import adloader.AdRequestLoader
import adrequest.AdItem
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ui.ActivityHolder
import java.lang.ref.WeakReference
import network.NetworkChecker
import common.AppSettings

abstract class BannerAd {

    /**
     * Non-null while a request is in flight; both result callbacks set it back to null so a later
     * load can start a new one.
     */
    var loader: WeakReference<AdRequestLoader>? = null
    val adRequest = AdList(object : AdListenerAdapter() {

        override fun onAdLoaded(adView: View, userData: AdItem) {
            this@BannerAd.adView = WeakReference(adView)
            loader = null
            listener?.onAdLoad(this@BannerAd, true)
        }

        override fun onAdUpdated(userData: AdItem) {

        }

        override fun onAdFailed() {
            AppSettings.post { loader?.get()?.destroy() }
            loader = null
            listener?.onAdLoad(this@BannerAd, false)
        }

    })

    var adView: WeakReference<View>? = null

    abstract fun createAdList(context: Context, adList: AdList): AdList

    var listener: AdLoadListener? = null

    fun load(onBannerAdLoadListener: AdLoadListener) {
        this.listener = onBannerAdLoadListener
        val activity = ActivityHolder.currentActivity?.get()

        if (activity == null) {
            this.listener?.onAdLoad(this, false)
            return
        }

        if ((adView?.get() != null)) {
            this.listener?.onAdLoad(this, true)
            return
        }

        val context = activity.applicationContext ?: return

        // A second call during a request only swaps in the new listener, which then receives that
        // request's result.
        if (loader != null) {
            return
        }

        loader = WeakReference(AdRequestLoader())
        val r = loader?.get()
        r?.also {
            val adList = createAdList(context, adRequest)
            it.activity = activity
            val appContext = activity.applicationContext
            val adListener = adList.listener
                ?: throw IllegalArgumentException("BannerAD:requestList.getADListener() == null, please check.")
            // The list's listener must be a non-null AdListenerAdapter; otherwise
            // IllegalArgumentException is thrown before any request starts.
            if (adListener !is AdListenerAdapter) {
                throw IllegalArgumentException("BannerAD:requestList.getADListener() type error, please check.")
            }
            it.index = 0
            it.listener = adListener
            it.adList = adList
            // Report the failure right away when no request can be made
            if (!NetworkChecker.isConnected(appContext)) {
                // This goes through onAdFailed above, which clears loader and reports false, and
                // then the loader is detached from its listener and activity.
                it.listener?.onAdFailed()
                it.listener = null
                it.activity = null
            } else {
                it.request(it.currentRequest())
            }
        }

    }

    fun attachTo(container: ViewGroup?) {
        try {
            if (container == null) {
                return
            }
            val adView = this.adView?.get()
            if (adView == null) {
                return
            }
            val parent = adView.parent
            if (parent == container) {
                return
            }
            container.removeAllViews()
            // A view can have only one parent, so it is taken out of its old one before addView;
            // any exception here is caught and printed.
            if (adView.parent != null) {
                (adView.parent as ViewGroup).removeAllViews()
            }
            container.addView(adView)
            container.visibility = View.VISIBLE
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
