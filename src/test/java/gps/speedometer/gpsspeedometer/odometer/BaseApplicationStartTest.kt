/*
 * Checks how application start marks a user as new or returning. The Config makes Robolectric
 * build BaseApplication and run its onCreate before each test. That first run sees no stored
 * version code. The second test stores a version code and calls onCreate again to rerun the start
 * logic against it.
 */
package gps.speedometer.gpsspeedometer.odometer

import androidx.test.core.app.ApplicationProvider
import app.settings2.AppPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import prefs.PreferenceUtil
import user.UserState

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BaseApplicationStartTest {

    @Test
    fun freshInstallMarksNewUser() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // True in the test process, so the start logic ran during onCreate.
        assertTrue(app.shouldInitialize())
        // No app_version_code stored: a first install.
        assertTrue(UserState.isNewUser)
        assertTrue(AppPreferences.isNewUser)
        assertTrue(AppPreferences.isFirstInstallUser)
    }

    @Test
    fun storedVersionCodeKeepsTheOldFlag() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // A returning user: the version code was stored and the user was no longer new.
        PreferenceUtil.getPreferences(app).edit().putInt("app_version_code", 53).commit()
        AppPreferences.isNewUser = false
        // Runs the start logic a second time, now reading the stored code and flag.
        app.onCreate()
        assertFalse(UserState.isNewUser)
        assertFalse(AppPreferences.isNewUser)
        assertFalse(AppPreferences.isFirstInstallUser)
    }
}
