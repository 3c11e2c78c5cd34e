/*
 * Holds two Robolectric checks. The first expects completing a pending upgrade to post exactly one
 * notification under UpgradeNotification.ID and to clear
 * SubscriptionManager.checkDownloadedUpdate. The second expects the first
 * PermissionChecker.request on a fresh activity to show a dialog and set
 * NewRateStore.triggeredResultBack1. After a five-star answer, that test expects the answer true
 * and the prompt marked finished and blocked. Each test sets AppSettings.application before it
 * touches any of these singletons.
 */
package purchase

import android.app.Application
import android.app.NotificationManager
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.ratehelper.PermissionChecker
import app.settings2.NewRateStore
import app.subscription.SubscriptionManager
import app.subscription.UpgradeNotification
import common.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UpdateAndRatePromptTest {

    @Test
    fun downloadedUpdateIsAnnouncedByNotification100() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        SubscriptionManager.completePendingUpgrade(app)
        val manager = app.getSystemService(NotificationManager::class.java)
        // allNotifications holds every posted notification, so the size check also rules out a
        // second notice beside the upgrade one.
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        // The lookup uses a null tag, so the notice must be posted under the ID alone.
        assertNotNull(shadowOf(manager).getNotification(null, UpgradeNotification.ID))
        // After the notice is posted, the pending-update flag is expected to read false.
        assertFalse(SubscriptionManager.checkDownloadedUpdate)
    }

    @Test
    fun firstResultBackOffersTheRateDialogOnceAndStoresTheAnswer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val checker = PermissionChecker(activity)
        // Nullable, so the later assertEquals(true, ...) tells a callback that never ran (null)
        // apart from a false answer.
        var answered: Boolean? = null

        checker.request(activity) { answered = it }
        ShadowLooper.idleMainLooper()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        // Checked before any answer is given: the flag must already be set once the dialog is
        // showing.
        assertTrue(NewRateStore.triggeredResultBack1)

        // five stars: the prompt is finished for good
        (shadowOf(dialog).view as ViewGroup).getChildAt(4).performClick()
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the callback and store updates queued by the click before the results are asserted.
        ShadowLooper.idleMainLooper()
        assertEquals(true, answered)
        assertTrue(NewRateStore.finished)
        // Called on the class, not on this checker: once the prompt is finished, requests from any
        // checker are expected to be blocked.
        assertTrue(PermissionChecker.isBlocked())
    }
}
