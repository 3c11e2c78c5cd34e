/*
 * Starts the InMobi SDK at most once per process and reports the outcome to a Callback, using two
 * flags to tell a finished start from one still pending. initialize checks those flags, then posts
 * InMobiSdk.init to the activity's UI thread, and the SDK listener later updates the flags and
 * calls back. The adapter class-name fields are independent of that flow.
 */
package app.ads2

import android.app.Activity
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import logging.Logger
import org.json.JSONObject

object InMobiInitializer {
    @JvmField
    var initializing = false

    @JvmField
    var initialized = false

    @JvmField
    val bannerAdapterName: String = BannerAdapter::class.java.name

    @JvmField
    val interstitialAdapterName: String = InterstitialAdapter::class.java.name

    @JvmField
    val nativeAdapterName: String = NativeAdapter::class.java.name

    @JvmField
    val rewardedAdapterName: String = RewardedAdapter::class.java.name

    @JvmField
    val appOpenAdapterName: String = AppOpenAdapter::class.java.name

    @JvmStatic
    fun initialize(activity: Activity, accountId: String, callback: Callback) {
        // Success is reported at once, without calling init again, if this object or the SDK
        // itself already reports a finished start.
        if (initialized || InMobiSdk.isSDKInitialized()) {
            callback.onResult(true)
            return
        }
        // A second caller during a pending start gets false at once and is not told the later
        // result.
        if (initializing) {
            callback.onResult(false)
            return
        }
        initializing = true

        try {
            val consentObj = JSONObject()

            // The try block only covers posting this runnable; anything thrown inside it escapes
            // the catch below, and the callback arrives later from the listener.
            activity.runOnUiThread {
                InMobiSdk.init(activity, accountId, consentObj, object : SdkInitializationListener {
                    override fun onInitializationComplete(error: Error?) {
                        if (null != error) {
                            // The flag is cleared before the callback in both branches, so a
                            // caller may retry from inside its callback after a failure.
                            initializing = false
                            callback.onResult(false)
                            Logger.getInstance()
                            activity.applicationContext
                            Logger.log("InMobi Init failed:" + error.message)
                        } else {
                            initializing = false
                            initialized = true
                            callback.onResult(true)
                            Logger.getInstance()
                            activity.applicationContext
                            Logger.log("InMobi Init Successful")
                        }
                    }
                })
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            initializing = false
            callback.onResult(false)
        }
    }
}
