/*
 * Places a speed widget through a patched AppWidgetManager shadow and checks that its first update
 * draws the open trip's speeds in km/h. ProviderUpdateShadow forwards the update-by-provider call
 * to the id-based update, so those updates are recorded too. The test first writes the unit and
 * the widget flag to DataStore and waits for AppSettings to see them. It then sets
 * LocationRepository.session, creates the widget and polls the widget's view, clearing the session
 * in finally.
 */
package gps.speedometer.gpsspeedometer.odometer.settings

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.widget.RemoteViews
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.settings2.SettingsDataStore
import app.settings2.update42Widget
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import gps.speedometer.gpsspeedometer.odometer.widget.SpeedAppWidgetProvider42
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import app.location2.LocationRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadow.api.Shadow
import session.data.LocationSessionData

/** Robolectric's widget manager lacks the update by provider that the widgets use; it goes to each placed widget. */
@Implements(AppWidgetManager::class)
class ProviderUpdateShadow : ShadowAppWidgetManager() {
    @Implementation
    protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) {
        // Looks up every placed id for the provider and hands them to the shadow's id-based
        // update.
        updateAppWidget(getAppWidgetIds(provider), views)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProviderUpdateShadow::class])
class SpeedWidgetTest {

    @Test
    fun placedWidget42ShowsTheTripsSpeedAverageAndMax() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        runBlocking {
            SettingsDataStore.updateSpeedUnit(SpeedAndDistanceUnitEnum.KMH)
            update42Widget(true)
            // Both writes are asynchronous; this waits up to 5 s until settingsFlow shows km/h and
            // AppSettings shows the 42-widget flag.
            withTimeout(5000) { AppSettings.settingsFlow.first { it.speedUnit == SpeedAndDistanceUnitEnum.KMH && AppSettings.smartHas42Widget == true } }
        }
        val manager = Shadow.extract<ProviderUpdateShadow>(AppWidgetManager.getInstance(app))
        // Rebuilds the widget view on every update, so getViewFor shows the newest RemoteViews
        // rather than the first drawn.
        manager.setAlwaysRecreateViewsDuringUpdate(true)
        // Speeds are in m/s and are multiplied by 3.6 for km/h: 10 gives 36, 5 gives 18, and 20
        // gives 72, the strings asserted below.
        val trip = LocationSessionData.SessionFactory.create(MoveModeEnum.Driving).apply {
            currentSpeed = 10f // m/s
            averageSpeed = 5f
            maxSpeed = 20f
        }
        // The provider draws from this shared session, so it is set before the widget is created
        // and reset in finally for later tests.
        LocationRepository.session = trip
        try {
            // placing the widget asks the provider for its first update, drawn from the open trip
            val id = manager.createWidget(SpeedAppWidgetProvider42::class.java, R.layout.widget_small_speed_42)
            val end = System.currentTimeMillis() + 5000
            // The update may land later on another thread; this polls the speed text every 20 ms
            // for up to 5 s, then asserts regardless.
            while (manager.getViewFor(id).findViewById<TextView>(R.id.tv_widget_speed)!!.text.toString() != "36" && System.currentTimeMillis() < end) {
                Thread.sleep(20)
            }
            val view = manager.getViewFor(id)
            assertEquals("36", view.findViewById<TextView>(R.id.tv_widget_speed)!!.text.toString())
            assertEquals("18", view.findViewById<TextView>(R.id.tv_widget_average_speed)!!.text.toString())
            assertEquals("72", view.findViewById<TextView>(R.id.tv_widget_max_speed)!!.text.toString())
            assertEquals(SpeedAndDistanceUnitEnum.KMH.speedUnit, view.findViewById<TextView>(R.id.tv_widget_speed_unit)!!.text.toString())
        } finally {
            LocationRepository.session = null
        }
    }
}
