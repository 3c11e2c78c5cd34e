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
}
