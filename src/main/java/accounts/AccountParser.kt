/*
 * Turns a JSON array of strings into ad request configs, picking the ad format from each string's
 * leading prefix and appending one AdRequestConfig per recognized entry to the caller's list. Each
 * config gets a KeyedBundle built from the text after the prefix, and every bundle gets the same
 * account_id value.
 */
package accounts

import adformat.AdFormat
import adrequest.AdRequestConfig
import adrequest.KeyedBundle
import org.json.JSONArray
import org.json.JSONException

object AccountParser {
    @JvmStatic
    fun parseAccounts(accountsString: String, list: ArrayList<adrequest.AdRequestConfig?>) {
        val appId = "YOUR_INMOBI_ACCOUNT_ID"
        try {
            val jSONArray = JSONArray(accountsString)
            var i = 0
            val length = jSONArray.length()
            while (i < length) {
                val string = jSONArray.getString(i)
                // The prefixes are tested in order, yet none can shadow another: 'in_m-nb-x' fails
                // the 'in_m-n-' test because its seventh character is 'b', not '-'.
                if (string.startsWith("in_m-b-")) {
                    // replace removes every occurrence of the prefix, not only the leading one.
                    // For example, 'in_m-b-42' leaves '42', while a bare 'in_m-b-' leaves an empty
                    // string and adds nothing.
                    val replace = string.replace("in_m-b-", "")
                    if (replace.isNotEmpty()) {
                        val keyedBundle = adrequest.KeyedBundle(replace)
                        keyedBundle.bundle.putString("account_id", appId)
                        // The config keeps the full prefixed string, while the bundle holds only
                        // the stripped key.
                        list.add(adrequest.AdRequestConfig(AdFormat.BANNER, string, keyedBundle))
                    }
                } else if (string.startsWith("in_m-i-")) {
                    val replace2 = string.replace("in_m-i-", "")
                    if (replace2.isNotEmpty()) {
                        val keyedBundle2 = adrequest.KeyedBundle(replace2)
                        keyedBundle2.bundle.putString("account_id", appId)
                        list.add(adrequest.AdRequestConfig(AdFormat.INTERSTITIAL, string, keyedBundle2))
                    }
                } else if (string.startsWith("in_m-v-")) {
                    val replace3 = string.replace("in_m-v-", "")
                    if (replace3.isNotEmpty()) {
                        val keyedBundle3 = adrequest.KeyedBundle(replace3)
                        keyedBundle3.bundle.putString("account_id", appId)
                        list.add(adrequest.AdRequestConfig(AdFormat.VIDEO, string, keyedBundle3))
                    }
                } else if (string.startsWith("in_m-n-")) {
                    val replace4 = string.replace("in_m-n-", "")
                    if (replace4.isNotEmpty()) {
                        val keyedBundle4 = adrequest.KeyedBundle(replace4)
                        keyedBundle4.bundle.putString("account_id", appId)
                        list.add(adrequest.AdRequestConfig(AdFormat.NATIVE, string, keyedBundle4))
                    }
                } else if (string.startsWith("in_m-nb-")) {
                    val replace5 = string.replace("in_m-nb-", "")
                    if (replace5.isNotEmpty()) {
                        val keyedBundle5 = adrequest.KeyedBundle(replace5)
                        keyedBundle5.bundle.putString("account_id", appId)
                        list.add(adrequest.AdRequestConfig(AdFormat.NATIVE_BANNER, string, keyedBundle5))
                    }
                }
                i++
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
