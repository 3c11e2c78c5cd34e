package app.map.tracking

import android.app.Activity
import com.google.android.gms.internal.maps.zzap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzv
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import java.lang.reflect.Proxy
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

    /** A drawn line as Play services holds it (not here): zzA sets its visibility, zzG reads it. */
    private fun line(visible: Boolean): Polyline {
        var shown = visible
        return Polyline(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(zzap::class.java)) { _, m, args ->
            if (m.name == "zzA") shown = args[0] as Boolean
            if (m.name == "zzG") shown else null
        } as zzap)
    }

    @Test
    fun afterThe3dSwitchACameraMoveShowsOnlyTheDrawingHelpersTrack() {
        var cameraMoveStarted: zzv? = null
        // The map's side in Play services (not here): it keeps the camera-move listener it is given.
        val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGoogleMapDelegate::class.java)) { _, m, args ->
            if (m.name == "setOnCameraMoveStartedListener") cameraMoveStarted = args[0] as zzv
            null
        } as IGoogleMapDelegate
        val controller = MapController(Robolectric.buildActivity(Activity::class.java).get())
        controller.map = GoogleMap(delegate)
        controller.markerHelper.currentPolyline = line(false)
        controller.trailHelper.currentPolyline = line(true)
        controller.setMapType(1)
        cameraMoveStarted!!.zzb(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
        // Outside mainland China the GCJ helper draws on either map type; the pass-through one does not.
        assertTrue(controller.markerHelper.currentPolyline!!.isVisible)
        assertFalse(controller.trailHelper.currentPolyline!!.isVisible)
    }
}
