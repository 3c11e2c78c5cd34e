package gps.speedometer.gpsspeedometer.odometer

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun appName() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("GPS Speedometer", ctx.getString(R.string.app_name))
    }
}
