/*
 * Exercises two rows of DebugActivity through their dialogs. In the range dialog the test types
 * two speeds and confirms, then polls the shared settings state while running the main looper
 * until the low threshold reads 25. The update-prompt row then shows a dialog whose title includes
 * the stored upgrade user count.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.debug

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import app.dialog.DebugInputDialog
import app.dialog.UpdatePromptDialog
import app.settings2.AppPreferences
import common.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import setting.NormalRowView

@RunWith(RobolectricTestRunner::class)
class DebugDialogsTest {

    /**
     * Finds a view showing [title], walks up its parents to the enclosing NormalRowView and taps
     * it after pushing back the repeated-tap guard. Throws NoSuchElementException when no text
     * matches or no row encloses the match.
     */
    private fun clickRow(activity: DebugActivity, title: String) {
        val rows = ArrayList<View>()
        activity.findViewById<ViewGroup>(android.R.id.content)!!.findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT)
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        generateSequence(rows.first()) { it.parent as? View }.first { it is NormalRowView }.performClick()
    }

    @Test
    fun speedRangeDialogStoresBothValuesAndUpdatePromptCountsUsers() {
        AppSettings.application = getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()

        clickRow(activity, "驾车随机速度")
        val input = ShadowDialog.getLatestDialog() as DebugInputDialog
        input.firstField!!.text = "25"
        input.secondField!!.text = "95"
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        input.confirmView!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(input.isShowing)
        // The store is written from the screen's main-thread scope: keep the main looper running while waiting.
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5 s; the asserts below still fail if the value never arrives.
        while (AppSettings.settingsState.lowSpeedThreshold != 25 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(25, AppSettings.settingsState.lowSpeedThreshold)
        assertEquals(95, AppSettings.settingsState.highSpeedThreshold)

        val usersBefore = AppPreferences.appUpgradeUserNum
        clickRow(activity, "应用更新弹窗")
        val prompt = ShadowDialog.getLatestDialog() as UpdatePromptDialog
        assertTrue(prompt.isShowing)
        // Showing the prompt stores upgrade method 1.
        assertEquals(1, AppPreferences.appUpgradeMethod)
        // Each showing adds some users, never past 130000.
        assertTrue(AppPreferences.appUpgradeUserNum in usersBefore..130000)
        // The count is formatted with grouping separators in the English locale, so 123456 becomes
        // 123,456, and the title must contain that exact form.
        assertTrue(prompt.binding.tvTitle.text.contains("%,d".format(java.util.Locale.ENGLISH, AppPreferences.appUpgradeUserNum)))
    }
}
