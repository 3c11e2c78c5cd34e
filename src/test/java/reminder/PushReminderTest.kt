/*
 * Exercises the reminder push path against a local PushServer started on a free port. Before each
 * test, the server's URL is written into the "server_settings" preferences. One test waits for
 * FcmSender.host to reach that URL and schedules the 12-hour reminder. It reads that reminder back
 * from the server's pending list for the local token, then feeds the due push into FCMService and
 * waits for notification 102. The other test pushes an unknown id and expects no broadcast to
 * NotifyReminderReceiver. tearDown stops the server and resets FCMDataManager.forceEnabled and
 * FcmSender.host, which are shared across tests.
 */
package reminder

import android.app.Application
import android.app.NotificationManager
import gps.speedometer.gpsspeedometer.odometer.utils.NotifyReminderReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.utils.reminder.fcm.FCMService
import app.network.ServerSettings
import app.reminder.fcm.FCMDataManager
import app.reminder.fcm.FcmSender
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import common.AppSettings
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pushserver.PushServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PushReminderTest {
    private lateinit var app: Application
    private lateinit var server: PushServer

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppSettings.application = app
        // Port 0 lets the system choose a free port; baseUrl() then reports the one actually
        // bound.
        server = PushServer.start(0)
        // commit() writes synchronously, so the push URL is stored before the test body reads the
        // settings.
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString(ServerSettings.KEY_PUSH_URL, server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        FCMDataManager.forceEnabled = false
        // FcmSender.host is process-wide; resetting it stops a later test from sending to this
        // stopped server.
        FcmSender.host = ServerSettings.DEFAULT_PUSH_URL
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between checks so posted work can run. It
     * then asserts the condition once more, so a timeout fails the test instead of passing
     * silently.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The 20 ms pause gives work on other threads time to progress between polls.
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Asks the server for what it holds for the local token; the reply is a JSON array, so its
     * length is the number of pending reminders.
     */
    private fun pending() = JSONArray(URL(server.baseUrl() + "/fcmbull/pending?token=" + FirebaseMessaging.LOCAL_TOKEN).readText())

    /**
     * Filters all broadcasts the application sent down to those addressed to
     * NotifyReminderReceiver.
     */
    private fun forwarded() = shadowOf(app).broadcastIntents.filter { it.component?.className == NotifyReminderReceiver::class.java.name }

    @Test
    fun reminderFromTheStartIsPushedAndPosted() {
        // The app start (BaseApplication -> CoroutineAsyncTaskGuide) runs initReminder, which
        // arms the 12-hour reminder and points the push path at the server from the settings.
        waitUntil { FcmSender.host == server.baseUrl() }
        // single() fails on zero or several entries, so start-up must have stored exactly one
        // reminder.
        val reminder = parseList(ReminderPrefs.reminderData).single()
        assertEquals(NotifyReminderReceiver::class.java.name, ReminderSender.receiverClassName(app))

        // The next start arms it again; its time now reaches the push server under this device's token.
        runBlocking { ReminderSender.scheduleReminder(app, NotifyReminderReceiver::class.java, 43200000L) }
        waitUntil { pending().length() == 1 }
        // The server's pending entry must carry the same id as the locally stored reminder.
        assertEquals(reminder.id, pending().getJSONObject(0).getInt("id"))

        // When the time comes the server's push is delivered to FCMService; the reminder is posted.
        val due = server.takeDue(FirebaseMessaging.LOCAL_TOKEN, reminder.nextArriveTime).single()
        // The push carries only the id, so FCMService has to find the rest of the reminder from
        // that id.
        val push = Intent(FirebaseMessagingService.ACTION_MESSAGE).putExtra("id", due["id"])
        // Creates the service and delivers the push intent as a start command with flags 0 and
        // start id 1.
        Robolectric.buildService(FCMService::class.java, push).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.getNotification(102) != null }
        assertEquals("speedometer_reminder_channel", notifications.getNotification(102).channelId)
    }

    @Test
    fun pushOfAnUnknownReminderIsDropped() {
        // An id that matches no stored reminder.
        val push = Intent(FirebaseMessagingService.ACTION_MESSAGE).putExtra("id", "9999")
        Robolectric.buildService(FCMService::class.java, push).create().startCommand(0, 1)
        // With nothing to poll for, the test waits a fixed 300 ms and then idles the looper to run
        // anything posted before it checks.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(forwarded().isEmpty())
    }
}
