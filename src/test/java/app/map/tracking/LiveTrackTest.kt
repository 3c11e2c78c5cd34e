package app.map.tracking

import android.app.Activity
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LiveTrackTest {
    private val a = LatLng(48.85, 2.35)
    private val b = LatLng(48.86, 2.36)

    @Test
    fun liveTrackSkipsRepeatsJoinsAfterRestoreAndStartsAfreshAfterReset() {
        // No Play services here: the map stays null and the points wait in the line's options.
        val helper = GcjMapConverter(Robolectric.buildActivity(Activity::class.java).get())
        helper.addPolylineFinal(a, true)
        helper.addPolylineFinal(a, true)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(a), helper.polylineOptions.points)

        helper.clear()      // the page stopped: the map was cleared
        helper.restore()    // back on screen: the next line starts from the last point
        helper.addPolylineFinal(b, true)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(a, b), helper.polylineOptions.points)

        helper.reset()      // a new trip: nothing joins the old track
        ShadowLooper.idleMainLooper()
        helper.restore()
        helper.addPolylineFinal(b, true)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(b), helper.polylineOptions.points)
        assertNull(helper.pendingPoint)
    }

    @Test
    fun onlyTheHelperDrawingForTheMapShowsItsTrack() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Outside mainland China the GCJ helper draws; the pass-through one does not.
        assertTrue(GcjMapConverter(activity).polylineVisible(true))
        assertFalse(GcjMapConverter(activity).polylineVisible(false))
        assertFalse(PassThroughMapConverter(activity).polylineVisible(true))
        val hidden = GcjMapConverter(activity).apply { setVisible(false) }
        assertFalse(hidden.polylineVisible(true))
    }
}
