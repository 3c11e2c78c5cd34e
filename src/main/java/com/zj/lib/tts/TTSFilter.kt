/*
 * Decides whether a TTS engine package may serve the current app language. It reads a JSON list of
 * package-to-languages entries from preferences, or uses a fixed rule when none is stored.
 */
package com.zj.lib.tts

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import app.locale.Languages
import app.tts.TtsPreferences

object TTSFilter {

    @JvmStatic
    fun isTtsPackageSupported(context: Context, ttsPackage: String?): Boolean {
        return try {
            val currentLanguage: Locale = Languages.currentLocale

            val json = TtsPreferences.getPreferences().getString("tts_filter_config", "")
            Log.e("TTSInit", "tts_filter_config: ${json}")
            Log.e("TTSInit", "tts lan: ${currentLanguage.language}")
            // With no stored config, only com.iflytek.tts passes, and only under English.
            if (json.isNullOrEmpty()) {
                return ttsPackage == "com.iflytek.tts" && currentLanguage.language == Locale.ENGLISH.language
            }
            val list: List<TTSFilterItem> = Gson().fromJson(json, object : TypeToken<List<TTSFilterItem>>() {}.type)
            val ttsItem = list.firstOrNull { it.name == ttsPackage }
            // A package that is not listed, or has null languages, gives false; a parse error also
            // gives false through the catch.
            ttsItem?.languages?.contains(currentLanguage.language) == true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
