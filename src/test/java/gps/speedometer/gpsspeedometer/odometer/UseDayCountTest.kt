/*
 * Checks that a start on a later day adds one to the count of use days and resets the day's use
 * count. The test first waits for the start-up write, then backdates the record and waits until
 * the app's user-state flow shows the edit. Only then does it call onCreate again and wait for the
 * new record.
 */
package gps.speedometer.gpsspeedometer.odometer

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.settings2.UserStateKeys
import common.AppSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class UseDayCountTest {

    @Test
    fun firstStartOnANewDayCountsOneMoreUseDay() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // A DataStore, so reads and writes are asynchronous and the test waits on its data flow.
        val store = AppSettings.userStateStore
        // the first start opened the use record (StartupTask)
        withTimeout(5000) { store.data.first { it[UserStateKeys.useAppDayCount] != null } }
        // the record was last opened on an earlier day, on the third use day, with 5 uses that day
        store.edit {
            // 1000 ms after the epoch is certainly an earlier day than now.
            it[UserStateKeys.useAppDayStartTime] = 1000L
            it[UserStateKeys.useAppDayCount] = 3
            it[UserStateKeys.currentDayUseAppCounts] = 5
        }
        // The start logic reads the flow, so this wait makes the next onCreate see the backdated
        // record and not the earlier value.
        withTimeout(5000) { AppSettings.userStateFlow.first { it.lastTime == 1000L } }

        app.onCreate()

        // Waits until the count moves from 3 to 4.
        val prefs = withTimeout(5000) { store.data.first { it[UserStateKeys.useAppDayCount] == 4 } }
        assertEquals(0, prefs[UserStateKeys.currentDayUseAppCounts])
        // The day start is moved forward from the backdated value to this start.
        assertTrue(prefs[UserStateKeys.useAppDayStartTime]!! > 1000L)
    }
}
