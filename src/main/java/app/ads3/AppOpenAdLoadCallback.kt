/*
 * Handles the result of an app-open ad load. On success it stores the ad on the slot, attaches an
 * interaction listener, logs, and reports an AdInfo to the slot's callback if one is set. On
 * failure it passes the code and message to an error task.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import adrequest.AdInfo
import app.logging.LogHelper
import logging.Logger
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener

class AppOpenAdLoadCallback(val host: AppOpenAdSlot, val context: Context, val activity: Activity) : PAGAppOpenAdLoadListener {

    override fun onAdLoaded(pagAppOpenAd: PAGAppOpenAd) {
        host.appOpenAd = pagAppOpenAd

        host.appOpenAd?.setAdInteractionListener(AppOpenAdInteractionListener(context, host)) // 広告インタラクションリスナの設定

        LogHelper.logConcat(StringBuilder(), host.tag, ":onAdLoaded", Logger.getInstance())

        val callback = host.callback
        if (callback != null) {
            val adInfo = AdInfo("PG", "O", host.adId)
            callback.onAdLoaded(context, null, adInfo)
        }
    }

    override fun onError(i: Int, message: String) {
        val task = AppOpenAdErrorTask(host, context, i, message)
        // Only the error path is moved to the UI thread; onAdLoaded runs on whatever thread the
        // SDK calls it from.
        activity.runOnUiThread(task)
    }

}
