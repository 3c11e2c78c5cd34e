/*
 * Drives the notification-permission flow of NotificationPermissionFragment.PermissionRequester on
 * a Robolectric FragmentActivity and checks the Boolean each path hands to its callback.
 * Notifications start disabled, so each request first shows a ThemeSettingsDialog. The tests click
 * through that dialog, feed the system's answer into onRequestPermissionsResult by hand, and run
 * the main looper after each step so posted work completes before they assert. Answers collect in
 * a list, so a list of exactly one value shows the callback fired once.
 */
package app.move

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import common.AppSettings
import app.dialog.ThemeSettingsDialog
import gps.speedometer.gpsspeedometer.odometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NotificationPermissionFlowTest {
    private lateinit var app: Application
    private val answers = ArrayList<Boolean>()

    @Before
    fun setUp() {
        app = getApplicationContext()
        AppSettings.application = app
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With notifications off, the flow starts with the dialog that ask() checks for.
        shadowOf(nm).setNotificationsEnabled(false)
    }

    /**
     * Builds and starts a fresh activity, starts a request and idles the looper so the dialog is
     * showing before any click.
     */
    private fun ask(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NotificationPermissionFragment.PermissionRequester.requestPermission(activity) { answers.add(it) }
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog() is ThemeSettingsDialog)
        return activity
    }

    @Test
    fun allowAsksTheSystemAndReportsTheGrant() {
        val activity = ask()
        // hide_statusbar is the dialog button that leads on to the system request read on the next
        // lines.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.hide_statusbar)!!.performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0])
        // Robolectric records the request but never answers it, so the result is delivered here
        // directly, using the recorded request code so it matches the pending request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true), answers)
        // Once the answer is in, the fragment tagged NotificationPermissionManager is no longer
        // attached.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("NotificationPermissionManager"))
    }

    @Test
    fun aFinalRefusalOpensTheSettingsWhoseAnswerIsReported() {
        val activity = ask()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.hide_statusbar)!!.performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(activity).lastRequestedPermission
        // A denial with no rationale set is treated as final: the flow opens the app notification
        // settings for a result instead of asking again.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.intent.action)
        // the user turned notifications on there
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        // The settings screen returns RESULT_CANCELED, yet the reported answer is true, so the
        // flow reads the notification state afresh rather than trusting the result code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true), answers)
    }

    @Test
    fun aRefusalWithARationaleAsksAgainFromTheRetainDialog() {
        val activity = ask()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.hide_statusbar)!!.performClick()
        ShadowLooper.idleMainLooper()
        val first = shadowOf(activity).lastRequestedPermission
        // With a rationale the denial is not final, so the flow shows its retain dialog rather
        // than opening the settings.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS", true)
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // the system's answer ends the first request, so the activity takes another
        Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.setBoolean(activity, false)
        ShadowLooper.idleMainLooper()
        // the retain dialog's button asks the system again, and that answer is the one reported
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirm)!!.performClick()
        ShadowLooper.idleMainLooper()
        val second = shadowOf(activity).lastRequestedPermission
        // A new request code shows that a second request was made, and the empty list shows that
        // the first denial was not reported.
        assertTrue(second.requestCode != first.requestCode)
        assertEquals(listOf<Boolean>(), answers)
        activity.onRequestPermissionsResult(second.requestCode, second.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true), answers)
    }

    @Test
    fun backReportsARefusal() {
        ask()
        // The back button ends the flow with false as the answer.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.back_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false), answers)
    }
}
