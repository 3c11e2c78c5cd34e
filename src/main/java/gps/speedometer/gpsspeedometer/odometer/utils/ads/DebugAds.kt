/*
 * Each constant stands for one or more ad key strings. The names of checked constants are stored
 * as a JSON array string in DebugAdsStore.keysJson. checked reads and toggles a name in that
 * array, and enabledKeysJson expands the stored names into their keys.
 */
package gps.speedometer.gpsspeedometer.odometer.utils.ads

import jsonutil.toStringList

import gps.speedometer.gpsspeedometer.odometer.datastore.DebugAdsStore

import org.json.JSONArray

enum class DebugAds(private val keys: List<String>) {
    VKInterstitial(listOf("vk-")),
    YandexInterstitial(listOf("y-i")),
    AdMobInterstitial(listOf("a-i-h", "a-i-m", "a-i-r")),

    ;

    companion object {
        fun enabledKeysJson(): String {
            val names = DebugAdsStore.keysJson.toStringList()
            // Nothing checked gives an empty string rather than "[]".
            if (names.isEmpty()) return ""

            val all = values().toList()
            val keys = JSONArray()
            // Names that match no constant are skipped, and keys follow the stored order of names.
            // For example, ["VKInterstitial","AdMobInterstitial"] gives
            // ["vk-","a-i-h","a-i-m","a-i-r"].
            names.forEach { name ->
                all.firstOrNull { it.name == name }?.keys?.forEach { keys.put(it) }
            }

            return if (keys.length() > 0) keys.toString() else ""
        }
    }

    var checked: Boolean
        get() = name in DebugAdsStore.keysJson.toStringList()
        set(value) {
            val list = DebugAdsStore.keysJson
                .toStringList()
                .toMutableList()
                .apply {
                    // Setting the current value leaves the list as it is, so a name is never
                    // stored twice, but the store is still rewritten.
                    if (!value && this.contains(name)) remove(name)
                    else if (value && !this.contains(name)) add(name)
                }
            val array = JSONArray()
            list.forEach { array.put(it) }
            DebugAdsStore.keysJson = array.toString()
        }
}
