/*
 * Opens DebugActivity and the debug screens it leads to, and checks what their rows do. row()
 * finds a row by its title text. For rows that open screens, the test pops the started intents
 * from the activity shadow in the order the taps fired them. For switch and choice rows, it reads
 * DebugConfig after the tap. Other tests cover the data-insert screen writing a trip to the
 * location database, the mock permission page turning its rows on when tapped, and the ad test
 * screen.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.debug

import android.app.AlertDialog
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import app.settings2.DebugConfig
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTestDiscount119Activity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119SplashIapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import database.LocationDatabaseHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.shadows.ShadowStatFs
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import setting.NormalRowView
import setting.ToggleRowView

@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {

    /**
     * Runs before every test, so each screen built below finds the test application in
     * AppSettings.
     */
    @Before
    fun setUp() {
        AppSettings.application = getApplicationContext<Application>()
    }

    /** The row view of the screen's list whose title is [title]. */
    private fun row(root: View?, title: String): View {
        val rows = ArrayList<View>()
        root!!.findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT)
        // Climbs from the matched text view through its parents to the first row of either kind;
        // rows.first() throws when no view shows the title.
        return generateSequence(rows.first()) { it.parent as? View }
            .first { it is NormalRowView || it is ToggleRowView }
    }

    @Test
    fun debugRowsOpenTheirScreensAndStoreTheirSwitches() {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        val shadow = shadowOf(activity)

        // Each tap queues one intent on the shadow and nextStartedActivity removes the oldest, so
        // each assert reads the intent of the tap just before it.
        row(root, "测试坐标数据插入").performClick()
        assertEquals(DebugInsertDataActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        row(root, "权限设置页面（方案B）").performClick()
        val settings = shadow.nextStartedActivity
        assertEquals(DebugPermissionSettingsActivity::class.java.name, settings.component!!.className)
        assertEquals(1, settings.getIntExtra("style", 0))
        row(root, "广告测试").performClick()
        assertEquals(DebugTestAdActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        row(root, "启动IAP").performClick()
        val splash = shadow.nextStartedActivity
        assertEquals(Test119SplashIapActivity::class.java.name, splash.component!!.className)
        assertEquals(0, splash.getIntExtra("from", -1))
        row(root, "折扣页测试").performClick()
        assertEquals(IapTestDiscount119Activity::class.java.name, shadow.nextStartedActivity.component!!.className)

        // A switch row flips its stored value and shows it.
        val before = DebugConfig.weakSignal
        // The title comes from the string resource, so the lookup follows the app's language.
        row(root, activity.getString(R.string.debug_weak_signal)).performClick()
        assertEquals(!before, DebugConfig.weakSignal)
        assertEquals(!before, activity.findViewById<ToggleRowView>(R.id.debug_weak_signal)!!.switch.isChecked)

        // The skip-count row stores the typed count.
        row(root, "前n次页面跳转不补弹").performClick()
        // The dialog is non-null once the row has opened it; sure() is called directly, with no
        // tap on its button.
        val skip = activity.pageJumpSkipDialog!!
        skip.countText!!.text = "3"
        skip.sure()
        ShadowLooper.idleMainLooper()
        assertEquals(3, DebugConfig.debugNoAdPageJumpCount)

        // The rate switch stores the picked choice and shows it on the row.
        row(root, "新评分总开关(rate_use_new_logic)").performClick()
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the third list item (index 2); the stored value is that index, and the row's
        // description shows its label.
        shadowOf(choice.listView).performItemClick(2)
        assertEquals(2, DebugConfig.debugNewRateSwitch)
        assertEquals("强制关", activity.findViewById<NormalRowView>(R.id.debug_new_rate_switch)!!.desc.text.toString())
    }

    /**
     * runBlocking lets the test call the suspending DAO methods directly and wait for the insert.
     */
    @Test
    fun insertRowWritesATestTripIntoTheTripStore() = runBlocking {
        val app = getApplicationContext<Application>()
        // a trip is only saved with at least 10 MiB free
        ShadowStatFs.registerStats(app.filesDir, 100_000, 50_000, 50_000)
        val dao = LocationDatabaseHelper.getInstance(app).getDatabase().locationDao()
        // Emptied first, so lastId() stays null until the insert lands and then names only the new
        // trip.
        dao.clearAll()
        val activity = Robolectric.buildActivity(DebugInsertDataActivity::class.java).setup().get()
        row(activity.findViewById<View>(android.R.id.content), "插入数据库一条10万坐标数据").performClick()
        // Polls every 100 ms; withTimeout ends the wait with a TimeoutCancellationException after
        // 60 s.
        val id = withTimeout(60_000) {
            var last = dao.lastId()
            while (last == null) { delay(100); last = dao.lastId() }
            last
        }
        assertTrue(dao.loadSession(id).distance > 0f)
    }

    @Test
    fun mockPermissionPageTurnsItsRowsOnWhenTapped() {
        // The debug list sends style 1 (see the first test); this opens the page with style 0.
        val intent = android.content.Intent(getApplicationContext(), DebugPermissionSettingsActivity::class.java).putExtra("style", 0)
        val activity = Robolectric.buildActivity(DebugPermissionSettingsActivity::class.java, intent).setup().get()
        fun visible(id: Int) = activity.findViewById<View>(id)!!.visibility == View.VISIBLE
        assertEquals(false, visible(R.id.battery_limit_state_on_view))
        // The click guard's static last-tap time is pushed back before each tap, as in the other
        // screens' tests.
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        activity.findViewById<View>(R.id.battery_limit_state_off_view)!!.performClick()
        assertEquals(true, visible(R.id.battery_limit_state_on_view))
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        // A tap on the GPS turn-on view is expected to show the location row as on as well.
        activity.findViewById<View>(R.id.gps_turn_on_view)!!.performClick()
        assertEquals(true, visible(R.id.location_state_on_view))
    }

    @Test
    fun adTestScreenSwitchesTheDirectAdSource() {
        val activity = Robolectric.buildActivity(DebugTestAdActivity::class.java).setup().get()
        val root = activity.findViewById<View>(android.R.id.content)
        // the inspector row tells why the ad inspector closed
        row(root, "Admob广告测试套件").performClick()
        // The row reports the inspector's failure through a toast with this text.
        assertEquals("Ad inspector is not available.", ShadowToast.getTextOfLatestToast())
        // Confirms the title lookup lands on the row with this id before it is tapped.
        assertEquals(R.id.debug_ad_source, row(root, "直接请求源切换").id)
        row(root, "直接请求源切换").performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Index 2 of the choice list is stored in DebugConfig as the source name.
        shadowOf(dialog.listView).performItemClick(2)
        assertEquals("Yandex", DebugConfig.adDebugConfig)
    }
}
