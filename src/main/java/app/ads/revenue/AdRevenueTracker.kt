/*
 * Adds up reported ad revenue in a shared preferences float and logs one Firebase Analytics event
 * in USD once the running total reaches the threshold. TroasPrefs supplies the preferences and
 * writes the running total back.
 */
package app.ads.revenue

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AdRevenueTracker {

    /**
     * Adds the revenue to the cached total and logs the total once it reaches 0.01, then resets the cache.
     */
    fun reportAdRevenue(context: Context, adRevenueValue: Bundle?) {
        val currentAdRevenue = adRevenueValue!!
            .getDouble(FirebaseAnalytics.Param.VALUE).toFloat()
        if (TroasPrefs.prefs == null) {
            TroasPrefs.prefs = context.getSharedPreferences(
                "sp_tai_chi",
                Context.MODE_PRIVATE
            )
        }
        val remainingCache = TroasPrefs.prefs!!
            .getFloat("taichiTroasCache", 0F) + currentAdRevenue

        // For example, a cached 0.004 plus a new 0.007 gives 0.011, which is logged and resets the
        // cache to 0. A cached 0.004 plus 0.003 gives 0.007, which is stored for the next call.
        if (remainingCache.toDouble() >= 0.01) {
            val bundle = Bundle()
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, remainingCache.toDouble())
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
            FirebaseAnalytics.getInstance(context).logEvent(
                "Total_Ads_Revenue_001",
                bundle
            )
            bundle.toString()
            TroasPrefs.saveTroasCache(context, 0F)
        } else {
            TroasPrefs.saveTroasCache(context, remainingCache)
        }
    }
}
