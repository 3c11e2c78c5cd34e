package purchase

import android.app.Application
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.ratehelper.PermissionChecker
import app.settings2.NewRateStore
import common.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InAppReviewTest {

    @Test
    fun laterFiveStarAnswerAsksForTheInAppReviewAndFallsBackToTheStore() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppSettings.application = app
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        NewRateStore.activeShowCount = 1 // the first prompt was already shown
        val answers = mutableListOf<Boolean>()

        // The callback appends each answer to a list, so a second delivery would show up as a
        // longer list instead of overwriting a single value.
        PermissionChecker(activity).request(activity) { answers.add(it) }
        // Runs the main-looper messages queued by request so that the dialog exists before it is
        // read.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        (shadowOf(dialog).view as ViewGroup).getChildAt(4).performClick()
        // Confirms the rating chosen by clicking child index 4, which these tests treat as five
        // stars.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the review request and its fallback run before the started activity and the answers
        // are checked.
        ShadowLooper.idleMainLooper()

        // no Play Store here: the review flow fails, the store page opens, and the caller hears once
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(listOf(true), answers)
    }
}
