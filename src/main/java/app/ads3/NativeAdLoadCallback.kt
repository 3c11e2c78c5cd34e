/*
 * Turns a loaded native ad into a view for the slot's callback. It stores the ad, fills the slot's
 * ad layout with the ad's texts, logo and a background-loaded icon, and registers the clickable
 * views with the SDK. It then wraps the layout in a container inflated from a second layout id.
 * The finished view or a failure goes to the callback, and SDK errors go to an error task on the
 * UI thread.
 */
package app.ads3

import gps.speedometer.gpsspeedometer.odometer.R
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ads3.NativeAdErrorTask
import app.ads3.NativeAdIconCallback
import app.ads3.NativeAdInteractionListener
import app.ads3.NativeAdSlot
import adrequest.AdInfo
import adrequest.NamedValue
import app.logging.LogHelper
import app.network2.ImageLoadTask
import logging.Logger
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import java.util.ArrayList

class NativeAdLoadCallback(val host: NativeAdSlot, val context: Context, val activity: Activity) : PAGNativeAdLoadListener {

    override fun onAdLoaded(pagNativeAd: PAGNativeAd) {
        var adView: View? = null

        // The ad is stored before the callback check, so the slot keeps it even when no callback
        // is set and no view is built.
        host.pagNativeAd = pagNativeAd

        val appContext = activity.applicationContext
        LogHelper.logConcat(StringBuilder(), host.tag, ":onAdLoaded", Logger.getInstance())

        host.callback?.let { callback ->

            try {
                // If the ad or its nativeAdData is null, adView stays null, and the method reports
                // the "getAdView return null" failure further down.
                if (host.pagNativeAd != null) {
                    // Native Data を追加．レイアウトを変更する．
                    val nativeAdData = host.pagNativeAd!!.nativeAdData
                    if(nativeAdData != null) {

                        // This layout is inflated without a parent; it is attached to the
                        // container at the end of this block.
                        val llayoutView = LayoutInflater.from(appContext).inflate(host.layoutId, null)

                        val rlayout = llayoutView as ViewGroup

                        // Each cast throws if the layout lacks the id or holds a different view
                        // type; the catch below turns that into onAdFailed.
                        val txtTitle: TextView = rlayout.findViewById<View>(R.id.native_ad_title) as TextView
                        val txtDescription: TextView = rlayout.findViewById<View>(R.id.native_ad_desc) as TextView
                        val btnCall: Button = rlayout.findViewById<View>(R.id.native_ad_call_to_action) as Button
                        val imgIcon: ImageView = rlayout.findViewById<View>(R.id.native_ad_icon) as ImageView
                        val adLogoLayout: LinearLayout = rlayout.findViewById<View>(R.id.native_ad_logo_layout) as LinearLayout

                        val img = nativeAdData.icon.imageUrl

                        // The icon loads on a new thread, so this method does not wait for it;
                        // NativeAdIconCallback gets the slot and the ImageView to place it.
                        Thread(
                            ImageLoadTask(
                                img,
                                activity,
                                NativeAdIconCallback(host, imgIcon)
                            )
                        ).start()

                        val adLogoView = nativeAdData.adLogoView
                        if (adLogoView != null) {
                            adLogoLayout.setVisibility(View.VISIBLE);
                            // The logo layout is cleared first so only this ad's logo view remains
                            // in it.
                            adLogoLayout.removeAllViews();
                            adLogoLayout.addView(adLogoView);
                        }

                        //バナーにテキストを設定
                        txtTitle.setText(nativeAdData.title)
                        txtDescription.setText(nativeAdData.description)
                        btnCall.setText(nativeAdData.buttonText)

                        //バナーのクリック有効対象となるviewを設定
                        val clickViews = ArrayList<View>()
                        clickViews.add(txtTitle)
                        clickViews.add(txtDescription)
                        clickViews.add(btnCall)
                        clickViews.add(imgIcon)

                        // Only the button is passed as a creative view; the title, description and
                        // icon are plain click views.
                        val creativeViews = ArrayList<View>()
                        creativeViews.add(btnCall)

                        host.pagNativeAd?.registerViewForInteraction(rlayout, clickViews, creativeViews, null, NativeAdInteractionListener(appContext, host) )

                        // The outer container is inflated with the activity, while the inner ad
                        // layout uses the application context.
                        val adviews = LayoutInflater.from(activity).inflate(host.inflateId, null)
                        val container = adviews.findViewById<View>(R.id.ad_container) as LinearLayout
                        container.addView(rlayout)
                        adView = adviews
                    }

                }
            } catch (e: Throwable) {
                // Any throwable, such as a failed cast or inflation, ends the method after one
                // onAdFailed call with code 0.
                Logger.getInstance().logError(e)
                host.callback?.onAdFailed(appContext,
                    NamedValue("${host.tag}:getAdView exception ${e.message}}", 0)
                )
                return
            }

            adView?.let {
                val adInfo = AdInfo("PG", "NB", host.adId)
                callback.onAdViewLoaded(activity, it, adInfo)
            }?: run { // adView == null
                callback.onAdFailed(context, NamedValue(host.tag+":getAdView return null", 0))
            }

        }

    }

    override fun onError(i: Int, message: String) {
        // As in the app-open callback, the SDK code and message go to an error task that is posted
        // to the UI thread.
        val task = NativeAdErrorTask(host, context, i, message)
        activity.runOnUiThread(task)
    }

}
