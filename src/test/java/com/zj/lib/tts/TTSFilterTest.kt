/*
 * Checks that the stored filter config decides whether an engine package may speak the current app
 * language. The test sets the locale to German, then writes the config into the TTS preferences
 * before each round of checks. An empty config and a JSON list of packages with their language
 * codes are both tried.
 */
package com.zj.lib.tts

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.locale.Languages
import app.tts.TtsPreferences
import java.util.Locale
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TTSFilterTest {

    @Test
    fun theFilterConfigDecidesWhichEngineSpeaksTheAppLanguage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Locale.GERMANY gives the language "de", so each package below is matched against "de".
        // Setting it first makes every check in this test see the same language.
        Languages.currentLocale = Locale.GERMANY
        val prefs = TtsPreferences.getPreferences()
        // without a config only iFlytek is allowed, and only for English
        prefs.edit().putString("tts_filter_config", "").commit()
        // The language is "de", so even the one package an empty config allows is refused here.
        assertFalse(TTSFilter.isTtsPackageSupported(context, "com.iflytek.tts"))

        prefs.edit().putString("tts_filter_config",
            """[{"name":"com.iflytek.tts","languages":["de","en"]},{"name":"com.other.tts","languages":["fr"]}]""").commit()
        // This package lists "de", so it is accepted. "en" alone would not have been enough.
        assertTrue(TTSFilter.isTtsPackageSupported(context, "com.iflytek.tts"))
        // Listed in the config, but only for "fr", so it is refused for "de".
        assertFalse(TTSFilter.isTtsPackageSupported(context, "com.other.tts"))
        // Not in the config at all: a package missing from the list is refused.
        assertFalse(TTSFilter.isTtsPackageSupported(context, "com.google.android.tts"))
    }
}
