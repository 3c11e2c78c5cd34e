/*
 * Checks that ReminderSender.scheduleReminder arms an AlarmManager alarm at least 12 hours ahead.
 * Calling it twice must keep one stored reminder and one unique WorkManager work named after that
 * reminder's id. The alarm's intent is then handed to ReminderReceiver twice, and exactly one
 * forward to NotifyReminderReceiver is expected, tagged "AlarmManager". Passing that forward on
 * must post notification 102 on the reminder channel. A second test pins ReminderSender.nextTime
 * to a fixed grid of repeat steps.
 */
package reminder

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import gps.speedometer.gpsspeedometer.odometer.utils.NotifyReminderReceiver
import android.content.ContentProvider
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.utils.reminder.ReminderReceiver
import androidx.work.WorkManager
import common.AppSettings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderSenderTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppSettings.application = app
    }

    /**
     * Filters the application's broadcasts down to those addressed to NotifyReminderReceiver, the
     * app's own receiver.
     */
    private fun forwarded() = shadowOf(app).broadcastIntents.filter {
        it.component?.className == NotifyReminderReceiver::class.java.name
    }

    @Test
    fun scheduledReminderFiresOnceAndIsForwarded() {
        // The system creates the manifest's providers as the process starts; androidx.startup's starts WorkManager.
        val startup = app.packageManager.resolveContentProvider("${app.packageName}.androidx-startup", 0)!!
        // Builds and creates the androidx.startup provider found in the manifest, so its
        // initializers, WorkManager among them, run before anything is scheduled.
        Robolectric.buildContentProvider(Class.forName(startup.name).asSubclass(ContentProvider::class.java)).create(startup)
        // Taken before scheduling so it serves as a lower bound: with before = 1000 the alarm must
        // trigger at 43201000 or later.
        val before = System.currentTimeMillis()
        runBlocking { ReminderSender.scheduleReminder(app, NotifyReminderReceiver::class.java, 43200000L) }

        // Non-null is required: scheduling must have set an alarm.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertTrue(alarm.triggerAtTime >= before + 43200000L)
        // Scheduling again at start-up keeps the one stored reminder.
        runBlocking { ReminderSender.scheduleReminder(app, NotifyReminderReceiver::class.java, 43200000L) }
        // Two scheduling calls must still leave exactly one stored reminder.
        val stored = parseList(ReminderPrefs.reminderData).single()
        // WorkManager (started by the manifest's androidx.startup provider) holds its copy too.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("reminder_${stored.id}").get().size)

        // The alarm goes off; the JobScheduler copy of the same arrival comes after it.
        val fired = shadowOf(alarm.operation).savedIntent
        // savedIntent is the intent wrapped in the alarm's PendingIntent, delivered here as the
        // system would deliver it.
        ReminderReceiver().onReceive(app, fired)
        // A copy of the same intent, arriving a second time for the same reminder; it must not
        // produce a second forward.
        ReminderReceiver().onReceive(app, Intent(fired))

        val sent = forwarded()
        assertEquals(1, sent.size)
        // The forwarded reminder travels as JSON in the "reminderData" extra; its source shows
        // that the alarm delivery was the one kept.
        assertEquals("AlarmManager", ReminderData().apply { fromJson(sent[0].getStringExtra("reminderData")) }.reminderSource)

        // The app's receiver posts the reminder notification.
        NotifyReminderReceiver().onReceive(app, sent[0])
        // Runs main-looper work queued by the receiver so the notification is posted before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(102)
        assertEquals("speedometer_reminder_channel", posted.channelId)
    }

    @Test
    fun nextTimeStaysOnTheRepeatGrid() {
        // From 1000 in 500 steps, 1500 and 2000 do not pass 2000, so the first time on the grid
        // after it is 2500, which is 1000 + 3 * 500.
        assertEquals(1_000L + 3 * 500L, ReminderSender.nextTime(1_000L, 500L, 2_000L))
        // A start already past 2000 comes back unchanged.
        assertEquals(5_000L, ReminderSender.nextTime(5_000L, 500L, 2_000L))
    }
}
