package gps.speedometer.gpsspeedometer.odometer.settings

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.locale.Languages
import app.locale.LocaleHelper
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.LanguageActivity
import gps.speedometer.gpsspeedometer.odometer.activity.SettingsActivity
import gps.speedometer.gpsspeedometer.odometer.view.LanguageListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    @Test
    fun pickingALanguageSavesItAndTheNextStartUsesIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        val controller = Robolectric.buildActivity(LanguageActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<LanguageListView>(R.id.languageListView)!!
        assertEquals(Languages.selectedLanguages.size, list.getAdapter().itemCount)

        shadowOf(Looper.getMainLooper()).idle()
        val picked = Languages.selectedLanguages[1]
        // A tap past the repeated-tap guard (its last tap time is a static other tests' clocks move on).
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // saved at once; the restart into the splash waits one second (not run here)
        assertEquals(1, app.getSharedPreferences("language_sp", 0).getInt("language_index", -1))
        assertEquals(picked.locale, Languages.currentLocale)
        val restarted = LocaleHelper.wrapContext(app)
        assertEquals(picked.locale.language, restarted.resources.configuration.locales[0].language)
        // after the restart (the screens closed) a screen shows its strings in French
        controller.pause().stop().destroy()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("Paramètres", settings.getString(R.string.settings_title))
    }
}
