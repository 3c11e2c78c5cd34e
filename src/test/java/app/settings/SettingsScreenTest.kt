/*
 * Exercises settings screens against SettingsDataStore: the speed-unit chooser, the warning-speed
 * dialog, the screen-on preference and the saved language. Writes go through the store. Before
 * reading the AppSettings values derived from a write, the tests wait on AppSettings.settingsFlow
 * until the new state arrives, rather than reading right after the write.
 */
package app.settings

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.locale.LanguageLoader
import app.locale.Languages
import app.locale.LocaleHelper
import app.settings.dialog.SpeedLimitDialog
import app.settings2.SettingsDataStore
import app.settings2.SettingsState
import app.simulation.formatSpeed
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import gps.speedometer.gpsspeedometer.odometer.view.SettingsSpeedUnitView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppSettings.application = app
    }

    /**
     * Suspends until settingsFlow yields a state that satisfies test. It fails with a timeout
     * after 5000 ms instead of hanging the run.
     */
    private fun awaitState(test: (SettingsState) -> Boolean) = runBlocking {
        withTimeout(5000) { AppSettings.settingsFlow.first(test) }
    }

    @Test
    fun pickingMphInTheUnitChooserStoresItAndChangesTheShownSpeed() {
        // KMH is stored first so the test starts from a known unit, whatever an earlier test left
        // behind.
        runBlocking { SettingsDataStore.updateSpeedUnit(SpeedAndDistanceUnitEnum.KMH) }
        awaitState { it.speedUnit == SpeedAndDistanceUnitEnum.KMH }
        // formatSpeed is given 10, and the expected strings fit metres per second: 10 × 3.6 = 36
        // km/h here, and 10 × 2.237 ≈ 22.37 mph, shown as 22, further down.
        assertEquals("36", formatSpeed(AppSettings.unit, 10f))

        val view = SettingsSpeedUnitView(app, null)
        // The test's own listener writes the chosen unit to the store, so the click below reaches
        // storage only through onSpeedUnitSelected.
        view.onSpeedUnitChangedListener = object : SettingsSpeedUnitView.OnSpeedUnitChangedListener {
            override fun onSpeedUnitSelected(unit: SpeedAndDistanceUnitEnum) {
                runBlocking { SettingsDataStore.updateSpeedUnit(unit) }
            }
        }
        val choices = view.findViewById<SingleChoiceView>(R.id.unitChoiceView)!!
        // chips in enum order: mph, km/h, knots
        choices.getChildAt(SpeedAndDistanceUnitEnum.MPH.ordinal).performClick()

        awaitState { it.speedUnit == SpeedAndDistanceUnitEnum.MPH }
        // AppSettings.unit follows the stored state once that state has arrived.
        assertEquals(SpeedAndDistanceUnitEnum.MPH, AppSettings.unit)
        assertEquals("22", formatSpeed(AppSettings.unit, 10f))
    }

    @Test
    fun warningSpeedDialogRefusesEmptyAndZeroAndSavesTheLimitOfTheMode() {
        // Each click is checked against the error tip: empty input and zero both leave errorTipTv
        // visible, and a valid value must hide it again.
        val dialog = SpeedLimitDialog(app)
        dialog.binding.inputField.setText("")
        dialog.binding.actionButton.performClick()
        // Idling the main looper lets the click's posted work run before the tip is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, dialog.binding.errorTipTv.visibility)
        dialog.binding.inputField.setText("0")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // past the repeat-click guard
        dialog.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, dialog.binding.errorTipTv.visibility)

        dialog.binding.inputField.setText("87")
        // Typing a new value hides the tip at once, before any click.
        assertEquals(View.GONE, dialog.binding.errorTipTv.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // past the repeat-click guard
        dialog.binding.actionButton.performClick()
        // the save runs on the main thread and resumes there after the store write
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 s. Each pass drains the main looper so the resumed save can finish,
        // and the short sleep gives the store write time to complete.
        while (limits.getSpeedLimit(AppSettings.moveMode) != 87 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The limit is read for the current AppSettings.moveMode, so the dialog is expected to
        // save the value under that mode.
        assertEquals(87, limits.getSpeedLimit(AppSettings.moveMode))
    }

    @Test
    fun keepScreenOnSettingDrivesTheWindowFlagSetting() {
        // updateScreenOnPreference surfaces in the state as showOdometer and in AppSettings as
        // expiredAppDialog. Both directions are checked in turn, so a value that never changes
        // would fail.
        runBlocking { SettingsDataStore.updateScreenOnPreference(false) }
        awaitState { !it.showOdometer }
        assertFalse(AppSettings.expiredAppDialog)
        runBlocking { SettingsDataStore.updateScreenOnPreference(true) }
        awaitState { it.showOdometer }
        assertTrue(AppSettings.expiredAppDialog)
    }

    @Test
    fun savedLanguageIsAppliedToWrappedContexts() {
        val french = Languages.selectedLanguages.indexOf(Languages.french)
        // The list is expected to hold exactly 42 languages. indexOf returns -1 if french were
        // absent, and the later checks would then fail.
        assertEquals(42, Languages.selectedLanguages.size)
        // commit writes synchronously, so loadSavedLanguage reads the new index straight away;
        // mode 0 is MODE_PRIVATE.
        app.getSharedPreferences("language_sp", 0).edit().putInt("language_index", french).commit()

        assertEquals(french, LanguageLoader.loadSavedLanguage(app))
        // wrapContext returns a context whose configuration carries the saved locale, checked here
        // by its language code.
        val wrapped = LocaleHelper.wrapContext(app)
        assertEquals("fr", wrapped.resources.configuration.locales[0].language)
    }
}
