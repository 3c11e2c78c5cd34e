/*
 * Checks the shortcut notification service in two ways. The first runs NotificationStarter's idle
 * handler directly, then starts the service from the intent it queued and checks the foreground
 * notification's id, content view and channel. The second launches the main screen with location
 * and notification permissions and looks for the bar service among every start request it made.
 */
package gps.speedometer.gpsspeedometer.odometer.map.service

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import common.AppSettings
import notification.NotificationStarter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationBarServiceTest {
    @Before
    fun setUp() {
        AppSettings.application = ApplicationProvider.getApplicationContext<Application>()
    }

    @Test
    fun startShowsTheShortcutNotification() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // What NotificationBarService.start installs; the paused test looper runs no idle handlers.
        assertFalse(NotificationStarter(activity).queueIdle())
        // queueIdle returning false is the IdleHandler's way of asking to be removed after one
        // run; the start intent it sent is read back here.
        val started = shadowOf(activity).nextStartedService
        assertEquals(NotificationBarService::class.java.name, started.component!!.className)

        // Builds the service from the captured intent, so onStartCommand sees exactly what the
        // starter sent.
        val service = Robolectric.buildService(NotificationBarService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(NotificationBarService.notificationId, shadowOf(service).lastForegroundNotificationId)
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification.contentView)
        assertEquals("notificationBar", notification.channelId)
    }

    @Test
    fun theMainScreenStartsTheBarWhenNotificationsAreOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS)
        val controller = Robolectric.buildActivity(MainV20Activity::class.java).setup()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss() // the start-up pass's voice dialog
        // Two seconds of main-looper time let the screen's delayed start-up work, including the
        // bar start, run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // nextStartedService pops one intent per call and returns null when none are left, which
        // ends the sequence. All of them are collected because the bar's intent need not come
        // first.
        val started = generateSequence { shadowOf(controller.get()).nextStartedService }.toList()
        assertTrue(started.any { it.component?.className == NotificationBarService::class.java.name })
        controller.pause().stop().destroy()
    }
}
