/*
 * Robolectric tests of the floating speed window that WindowModeService shows. One test checks
 * that the service adds its view to the window manager only when overlay drawing is allowed, and
 * that it removes the view on destroy. The other checks that the window's first text child shows
 * the session's current speed. Each test builds the service with create and startCommand, then
 * reads the views the shadow window manager recorded. Both tests share global state: the overlay
 * flag in ShadowSettings and LocationRepository.session.
 */
package windowmode

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.location2.LocationRepository
import app.simulation.formatSpeed
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import session.data.LocationSessionData
import org.junit.Assert.assertNotEquals
import androidx.test.core.app.ApplicationProvider
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.windowmode.service.WindowModeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import overlay.FloatingWindow

@RunWith(RobolectricTestRunner::class)
class WindowModeHelperTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppSettings.application = app
    }

    /**
     * Lists the views that the Robolectric shadow of the service's own WindowManager holds as
     * added.
     */
    private fun windowViews(service: WindowModeService) =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views

    @Test
    fun windowIsAddedOnlyWithOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false)
        assertFalse(FloatingWindow.show(app))
        // With the permission denied, the started service adds no view and stops itself.
        val denied = Robolectric.buildService(WindowModeService::class.java).create().startCommand(0, 1).get()
        assertTrue(windowViews(denied).isEmpty())
        assertTrue(shadowOf(denied).isStoppedBySelf)

        ShadowSettings.setCanDrawOverlays(true)
        assertTrue(FloatingWindow.show(app))
        val controller = Robolectric.buildService(WindowModeService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        // Exactly one view is added, and it is the helper's floatingView.
        assertEquals(listOf(service.helper.floatingView), windowViews(service))

        // Destroying the service must remove that view again.
        controller.destroy()
        assertTrue(windowViews(service).isEmpty())
    }

    @Test
    fun windowShowsTheTripSpeed() {
        ShadowSettings.setCanDrawOverlays(true)
        // The session is global, so it is set before the service starts and cleared at the end.
        LocationRepository.session = LocationSessionData.SessionFactory.create(MoveModeEnum.Driving).apply { currentSpeed = 20f }
        val service = Robolectric.buildService(WindowModeService::class.java).create().startCommand(0, 1).get()
        // The speed label is taken to be the first child of the floating view.
        val speedText = (service.helper.floatingView as ViewGroup).getChildAt(0) as TextView
        assertEquals(formatSpeed(AppSettings.unit, 20f), speedText.text.toString())
        assertNotEquals("0", speedText.text.toString())
        // This reset is skipped if an assertion above fails.
        LocationRepository.session = null
    }
}
