/*
 * Inflates the GPS status view in the app theme, feeds it satellite counts and checks the quality
 * label and the count text.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import gps.speedometer.gpsspeedometer.odometer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.data.GpsCountModel

@RunWith(RobolectricTestRunner::class)
class MainChromeViewsTest {
    /**
     * Wrapped in AppTheme so the view's themed attributes resolve when it inflates.
     */
    private val context: Context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.AppTheme)

    @Test
    fun gpsStatusFollowsTheShareOfUsedSatellites() {
        val view = GpaStatusView(context, null)
        val status = view.findViewById<TextView>(R.id.gps_status)!!
        val count = view.findViewById<TextView>(R.id.txt_count)!!

        // The count text is the second number over the first, so 9 and 7 show "7/9". The share is
        // 7 of 9 (78%) for Good, 8 of 10 (80%) for Strong and 3 of 10 (30%) for Weak.
        view.setGpsCount(GpsCountModel(9, 7, false))
        assertEquals("GPS: Good", status.text.toString())
        assertEquals("7/9", count.text.toString())

        view.setGpsCount(GpsCountModel(10, 8, false))
        assertEquals("GPS: Strong", status.text.toString())

        view.setGpsCount(GpsCountModel(10, 3, false))
        assertEquals("GPS: Weak", status.text.toString())

        // Zero counts with the third flag set give None.
        view.setGpsCount(GpsCountModel(0, 0, true))
        assertEquals("GPS: None", status.text.toString())
    }
}
