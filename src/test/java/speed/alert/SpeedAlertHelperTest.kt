/*
 * Sets driving mode, km/h, a car limit of 100, and speed, sound and vibration alerts in the
 * settings DataStore, then waits until AppSettings shows them. It readies a TextToSpeech engine
 * and feeds speed fixes through LocationRepository while it watches SpeedAlertHelper's outputs. At
 * 90 km/h nothing beeps, vibrates or speaks. At 120 the short_er sound plays, the vibrator runs
 * and the engine speaks the app's warning string. Back at 90 the vibration stops, and a second
 * crossing is spoken again. The detector is restarted before each test and tracking is cleared
 * after it, because both outlive a single test.
 */
package speed.alert

import android.app.Application
import android.content.Context
import android.location.Location
import android.media.SoundPool
import android.os.Looper
import android.os.Vibrator
import android.os.VibratorManager
import android.speech.tts.TextToSpeech
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.locale.Languages
import app.location2.LocationRepository
import app.settings2.SettingsKeys
import app.settings2.settingsDataStore
import app.tts.EngineState
import app.tts.TtsManager
import app.tts.TtsPreferences
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import kotlinx.coroutines.runBlocking
import org.junit.After
import overspeed.OverSpeedDetectorManager
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class SpeedAlertHelperTest {

    /** The detector follows the trip on the main looper, which each test has anew. */
    @Before
    fun restartDetector() {
        // Stopping first means start() never runs on top of a detector left over from an earlier
        // test.
        OverSpeedDetectorManager.stop()
        OverSpeedDetectorManager.start()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        // LocationRepository is shared, so tracking is stopped and the last fix cleared to keep
        // this test's speed from reaching the next one.
        LocationRepository.stop()
        LocationRepository.setLocation(null)
        // Runs whatever the clearing posted, so none of it runs in the next test.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Location.speed is in metres per second, so km/h is divided by 3.6: 120 km/h gives about 33.3
     * m/s. The idle lets the detector handle the fix before the asserts.
     */
    private fun fix(kmh: Float) {
        LocationRepository.setLocation(Location("gps").apply { speed = kmh / 3.6f })
        idle()
    }

    @Test
    fun beepsSpeaksAndVibratesOnlyAboveTheWarningSpeed() {
        AppSettings.application = app
        runBlocking {
            app.settingsDataStore.edit {
                it[SettingsKeys.moveModeNew] = MoveModeEnum.Driving.mode
                it[SettingsKeys.speedUnit] = SpeedAndDistanceUnitEnum.KMH.speedUnit
                it[SettingsKeys.carLimitSpeed] = 100
                it[SettingsKeys.speedAlert] = true
                it[SettingsKeys.speedSoundAlert] = true
                it[SettingsKeys.speedVibrateAlert] = true
            }
        }
        // AppSettings does not reflect the DataStore edit at once, so the test polls for up to 5 s
        // until the warning speed, mode and unit read the new values.
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until && (AppSettings.warnSpeedDriving != 100 ||
                AppSettings.moveMode != MoveModeEnum.Driving || AppSettings.unit != SpeedAndDistanceUnitEnum.KMH)
        ) Thread.sleep(20)

        // an engine is chosen and has started with a voice for the app language
        TtsPreferences.putString("tts_engine_name", "com.google.android.tts")
        // Registers the app locale with the TTS shadow so the engine reports a voice for it.
        ShadowTextToSpeech.addLanguageAvailability(Languages.currentLocale)
        val tts = TtsManager.getInstance(app).getOrCreateTts()!!
        // Fires the engine's init listener with SUCCESS by hand, completing the engine start.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        val ready = System.currentTimeMillis() + 5000
        // Polls until EngineState reports TTS as available, so the warning can go to the engine.
        while (System.currentTimeMillis() < ready && !EngineState.get().isTtsAvailable(app)) Thread.sleep(20)

        val helper = SpeedAlertHelper(app)
        // getAlertSoundPool is reached through reflection with isAccessible set, so the test
        // watches the same SoundPool the helper plays through.
        val beep = helper.javaClass.getDeclaredMethod("getAlertSoundPool")
            .apply { isAccessible = true }.invoke(helper) as SoundPool
        // The default vibrator, whose shadow records whether it is vibrating.
        val vibrator = (app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator

        // Tracking starts in driving mode, the mode whose limit of 100 was set above.
        LocationRepository.startTracking(MoveModeEnum.Driving)
        fix(90f)
        // 90 is under the warning speed of 100, so no output of any kind is expected.
        assertFalse(shadowOf(beep).wasResourcePlayed(R.raw.short_er))
        assertFalse(shadowOf(vibrator).isVibrating)
        assertNull(shadowOf(tts).lastSpokenText)

        fix(120f)
        // Reports short_er as loaded, which fires the pool's load-complete listener; after idling,
        // the beep is expected to have played.
        shadowOf(beep).notifyResourceLoaded(R.raw.short_er, true)
        idle()
        assertTrue(shadowOf(beep).wasResourcePlayed(R.raw.short_er))
        assertTrue(shadowOf(vibrator).isVibrating)
        // no voice clip is bundled for the language, so the warning is spoken by the engine
        val spoken = System.currentTimeMillis() + 5000
        // Speech can come later than the fix, so the loop sleeps and idles for up to 5 s until
        // some text is spoken.
        while (System.currentTimeMillis() < spoken && shadowOf(tts).lastSpokenText == null) {
            Thread.sleep(20)
            idle()
        }
        // The spoken text must equal the app's warning string in lower case.
        assertEquals(app.getString(R.string.s_0ec3e1b81b034f6a9f1c4325c5a5e389).lowercase(), shadowOf(tts).lastSpokenText)

        // back under the limit the warning stops; over it again, it is spoken again
        fix(90f)
        // Falling back under the limit must stop the vibration.
        assertFalse(shadowOf(vibrator).isVibrating)
        fix(120f)
        val again = System.currentTimeMillis() + 5000
        // spokenTextList keeps each utterance, so a size of 2 shows the second crossing was spoken
        // again, not ignored as a repeat.
        while (System.currentTimeMillis() < again && shadowOf(tts).spokenTextList.size < 2) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(2, shadowOf(tts).spokenTextList.size)
    }
}
