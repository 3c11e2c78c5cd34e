package app.region

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** Works out the user's country, which picks the default speed unit. */
object RegionHelper {
    /**
     * Upper-case ISO country code: the SIM's country, then (with [useNetwork]) the mobile
     * network's, then the locale's.
     */
    @JvmStatic
    fun countryCode(context: Context, useNetwork: Boolean): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val sim = try { telephony?.simCountryIso } catch (_: Throwable) { null }
        if (!sim.isNullOrEmpty()) return sim.uppercase(Locale.US)
        if (useNetwork) {
            val network = try { telephony?.networkCountryIso } catch (_: Throwable) { null }
            if (!network.isNullOrEmpty()) return network.uppercase(Locale.US)
        }
        return Locale.getDefault().country.uppercase(Locale.US)
    }

    /**
     * Whether the user's country is in a comma-separated list of ISO codes; "all" matches every
     * country and an empty list none. (Used for the regions where the purchase entry is offered.)
     */
    @JvmStatic
    fun isExcludedRegion(context: Context, regions: String): Boolean {
        val list = regions.split(',').map { it.trim().uppercase(Locale.US) }.filter { it.isNotEmpty() }
        if (list.isEmpty()) return false
        if ("ALL" in list) return true
        return countryCode(context, false) in list
    }
}
