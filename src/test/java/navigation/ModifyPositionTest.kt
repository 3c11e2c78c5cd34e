/*
 * Exercises the route preview's start/end editor, ModifyPositionFragment, inside
 * NavigationActivity, with local HTTP servers answering as geocoder and router. setUp starts both
 * servers on free ports and points ServerSettings at them. tearDown closes the activity, clears
 * the shared location and stops the servers. The single test walks one activity through a chain of
 * steps: opening the editor, searching, refusing a start equal to the end, picking a common place,
 * using the current fix, swapping, closing by back and pinning on the map. After each step it
 * waits in awaitMain for the editor to appear or vanish, then checks the navigator data in the
 * preview's view model.
 */
package navigation

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.callbacks.ModifyPositionFragment
import app.callbacks2.GenerateRouteLayerFragment
import app.location2.LocationRepository
import app.model.CommonLocationModel
import app.network.ServerSettings
import com.sun.net.httpserver.HttpServer
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.MapPickerActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.NavigationActivity
import navserver.NavigationServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The route preview's start/end editor (ModifyPositionFragment) over the map. */
@RunWith(RobolectricTestRunner::class)
class ModifyPositionTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var geocoder: HttpServer
    private lateinit var router: HttpServer
    private var controller: ActivityController<NavigationActivity>? = null
    /**
     * Start and end passed in the intent; later checks compare positions against these objects.
     */
    private val station = CommonLocationModel(name = "Central Station", latitude = 52.3791, longitude = 4.9003)
    private val dam = CommonLocationModel(name = "Dam Square", latitude = 52.3731, longitude = 4.8926)

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port, read back through address.port below.
        geocoder = NavigationServers.startGeocoder(0)
        router = NavigationServers.startRouter(0)
        ServerSettings.setGeocoderBaseUrl(app, "http://127.0.0.1:${geocoder.address.port}")
        ServerSettings.setRouterBaseUrl(app, "http://127.0.0.1:${router.address.port}")
        // Location permissions are granted before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() {
        // controller stays null if the test failed before building the activity, and the ?. calls
        // then skip the teardown.
        controller?.pause()?.stop()?.destroy()
        // The location repository is shared between tests, so the fix set during the test is
        // cleared here.
        LocationRepository.setLocation(null)
        geocoder.stop(0)
        router.stop(0)
    }

    /**
     * Up to 300 rounds of idling plus a 20 ms real sleep, at least six seconds in all, before
     * AssertionError.
     */
    private fun awaitMain(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Looks one level into each top-level fragment's children and gives null when no such fragment
     * is attached.
     */
    private fun FragmentActivity.preview() = supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<GenerateRouteLayerFragment>().firstOrNull()

    private fun FragmentActivity.editor() = supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ModifyPositionFragment>().firstOrNull()

    /**
     * Moves the static last-click time to half of Long.MIN_VALUE so the next tap isn't dropped as
     * a repeat. A current millisecond time minus it still fits in a Long.
     */
    private fun unlockClicks() =
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)

    @Test
    fun editingTheStartReplansTheRouteAndClosesTheEditor() {
        val intent = Intent(app, NavigationActivity::class.java)
            .putExtra("extra_transport_type", 2)
            .putExtra("extra_start_position", station)
            .putExtra("extra_end_position", dam)
        controller = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // Waits for the preview fragment to be resumed, not merely added.
        awaitMain { activity.preview()?.isResumed == true }
        val preview = activity.preview()!!

        unlockClicks()
        preview.binding.c.performClick()
        awaitMain { activity.editor()?.isResumed == true }
        val editor = activity.editor()!!
        // The editor's view sits directly in the full-screen map container.
        assertEquals(R.id.flFullScreenMapContainerMainSpeedometer, (editor.requireView().parent as android.view.View).id)
        // The editor opens filled with the current start's name.
        assertEquals("Central Station", editor.binding.startInput.text.toString())
        // with no history the empty note shows in place of the list
        awaitMain { editor.binding.roundLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, editor.binding.recyclerView.visibility)

        // clearing the search box brings the default listing back
        editor.binding.startInput.setText("Dam")
        // submitSearch shows the result layout at once, with no idling in between.
        editor.submitSearch()
        assertEquals(View.VISIBLE, editor.binding.resultLayout.visibility)
        editor.binding.startInput.setText("")
        // 400 ms of simulated time passes after clearing, so a delayed reset can run before the
        // layouts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(View.VISIBLE, editor.binding.defaultLayout.visibility)
        assertEquals(View.GONE, editor.binding.resultLayout.visibility)

        // "pin on map" opens the map picker
        editor.binding.moveModeButton.performClick()
        assertEquals(MapPickerActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        // a start at the destination is refused and the editor stays
        editor.onHistoryItemChanged(0, dam.copy(name = "Dam"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.start_end_same), ShadowToast.getTextOfLatestToast())
        assertEquals(editor, activity.editor())

        // a common place picked for the start replans the route and closes the editor
        val museum = CommonLocationModel(name = "Rijksmuseum", latitude = 52.3600, longitude = 4.8852)
        editor.binding.locationButton.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CommonLocationsActivity::class.java.name, picker.intent.component!!.className)
        // The common-places result comes back as RESULT_OK with the chosen place under
        // selected_location.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("selected_location", museum))
        awaitMain { activity.editor() == null }
        // The view model now holds the museum as start, and c's text shows its name.
        assertEquals(museum, preview.viewModel.store.navigatorData.value.startPosition)
        assertEquals("Rijksmuseum", preview.binding.c.text)

        // "my location" for the end names the current fix
        LocationRepository.setLocation(Location("gps").apply { latitude = 52.378; longitude = 4.901 })
        unlockClicks()
        preview.binding.d.performClick()
        awaitMain { activity.editor()?.isResumed == true }
        // trafficButton here takes the current fix as the end, after which d's text reads Central
        // Station.
        activity.editor()!!.binding.trafficButton.performClick()
        awaitMain { activity.editor() == null }
        assertEquals("Central Station", preview.binding.d.text)
        assertNull(activity.editor())

        // the end's editor: a searched name shows results, a cleared field brings back the default listing
        preview.binding.d.performClick()
        awaitMain { activity.editor()?.isResumed == true }
        val endEditor = activity.editor()!!
        endEditor.binding.endInput.setText("Louvre")
        // IME_ACTION_SEARCH on endInput runs the same search that submitSearch ran for the start.
        endEditor.binding.endInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(View.VISIBLE, endEditor.binding.resultLayout.visibility)
        endEditor.binding.endInput.setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(View.GONE, endEditor.binding.resultLayout.visibility)
        // the swap icon exchanges start and end, which replans the route and closes the editor
        val end = preview.viewModel.store.navigatorData.value.endPosition
        endEditor.binding.actionIconView.performClick()
        awaitMain { activity.editor() == null }
        assertEquals(end, preview.viewModel.store.navigatorData.value.startPosition)
        assertEquals(museum, preview.viewModel.store.navigatorData.value.endPosition)
        // the system back closes the editor and leaves the preview open
        unlockClicks()
        preview.binding.c.performClick()
        awaitMain { activity.editor()?.isResumed == true }
        // Back goes through the dispatcher as a system back would; the activity must not finish.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { activity.editor() == null }
        assertEquals(false, activity.isFinishing)
        // so does the back icon; a place pinned on the map is the new start
        unlockClicks()
        preview.binding.c.performClick()
        awaitMain { activity.editor()?.isResumed == true }
        // iconView closes the editor as well.
        activity.editor()!!.binding.iconView.performClick()
        awaitMain { activity.editor() == null }
        unlockClicks()
        preview.binding.c.performClick()
        awaitMain { activity.editor()?.isResumed == true }
        activity.editor()!!.binding.moveModeButton.performClick()
        val pin = shadowOf(activity).nextStartedActivityForResult
        val park = CommonLocationModel(name = "Vondelpark", latitude = 52.3580, longitude = 4.8686)
        // The map pick comes back like the common-place result, and it becomes the new start.
        shadowOf(activity).receiveResult(pin.intent, Activity.RESULT_OK, Intent().putExtra("selected_location", park))
        awaitMain { activity.editor() == null }
        assertEquals(park, preview.viewModel.store.navigatorData.value.startPosition)
    }
}
