package country

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** The user's country code: the SIM's (or the network's) country, else the locale's. */
object CountryDetector {

    @JvmStatic
    fun countryCode(context: Context, useSim: Boolean): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val code = try {
            if (useSim) tm?.simCountryIso else tm?.networkCountryIso
        } catch (e: Exception) {
            null
        }
        return if (code.isNullOrEmpty()) Locale.getDefault().country else code
    }
}
