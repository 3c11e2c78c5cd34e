/*
 * Drives the trip history screens, the mirror screen and their dialogs under Robolectric against
 * the app's location database. Each test seeds trips through saveTrip and opens a screen with
 * Robolectric's activity builder. It then waits through idleUntil, which alternates main-looper
 * idling with short real sleeps so work on other threads can land before the list or dialog is
 * checked. The database is a process singleton, so setUp sets AppSettings.application and empties
 * it before each test. Export tests send media inserts to FakeMediaStore, whose companion fields
 * keep the last written file between calls.
 */
package history

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.database.Cursor
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.location2.LocationRepository
import app.simulation.formatSpeed
import app.ui.handlers.HistoryDetailActions
import app.ui.handlers.HistoryDetailsMenuListener
import app.ui.handlers.HistoryListFragment
import com.google.android.gms.maps.model.LatLng
import common.AppSettings
import database.LocationDatabaseHelper
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity
import gps.speedometer.gpsspeedometer.odometer.activity.MirrorActivity
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData
import gps.speedometer.gpsspeedometer.odometer.view.HistoryListView
import gps.speedometer.gpsspeedometer.odometer.view.SpeedTextView
import java.io.File
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import session.data.LocationSessionData

@RunWith(RobolectricTestRunner::class)
class HistoryScreensTest {
    private lateinit var app: Application
    /**
     * A getter, so each use fetches the singleton helper for the current app; it must not be read
     * before setUp assigns app.
     */
    private val dao get() = LocationDatabaseHelper.getInstance(app).getDatabase().locationDao()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppSettings.application = app
        // Registers file-system figures for filesDir (100,000 blocks, 50,000 free and 50,000
        // available), so code that reads StatFs there sees nonzero free space.
        ShadowStatFs.registerStats(app.filesDir, 100_000, 50_000, 50_000)
        // Every session is removed, so the counts and single() checks in each test see only the
        // trips that test saved.
        runBlocking { dao.clearAll() }
    }

    /** Saves a trip the way the recording code does and returns its row id. */
    private fun saveTrip(mode: MoveModeEnum, metres: Float): Int = runBlocking {
        // This is the last id before inserting. An empty table gives null, read as 0, so the loop
        // below waits for any id other than 0.
        val before = dao.lastId() ?: 0
        val start = LatLng(48.8566, 2.3522)
        val end = LatLng(48.8600, 2.3600)
        val trip = LocationSessionData.SessionFactory.create(mode).apply {
            // Fills the factory's first route segment with three points running from start to end.
            latLngList[0].addAll(listOf(start, LatLng(48.8580, 2.3560), end))
            distance = metres; duration = 600L; maxSpeed = 12f; averageSpeed = 8f
            startLatLng = start; endLatLng = end
            startAddress = "Rue A"; endAddress = "Rue B"
            endDateTime = startDateTime + 600_000L
        }
        // Nothing here waits for insertSession to write the row, so the new id is found by polling
        // lastId below.
        LocationDatabaseHelper.getInstance(app).insertSession(trip, 60)
        withTimeout(10_000) {
            var id = dao.lastId()
            // Polls every 50 ms, and withTimeout cancels with TimeoutCancellationException after
            // 10 s. For example, with before = 3 it keeps looping while lastId is null or 3, and
            // returns 4 once the row lands.
            while (id == null || id == before) { delay(50); id = dao.lastId() }
            id
        }
    }

    /**
     * Checks the condition first, so a condition that is already true idles nothing. Otherwise it
     * advances the main looper's clock 50 ms at a time and sleeps 20 ms of real time, so posted
     * messages and background work both move on. Past 10 s of wall-clock time, check throws
     * IllegalStateException("timed out").
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun page(activity: HistoryTabListActivity, position: Int): HistoryListFragment {
        // Runs pending main-thread work so the pager's fragment transactions have committed before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". The cast
        // throws if that page is absent or is another fragment type.
        val fragment = activity.supportFragmentManager
            .findFragmentByTag("android:switcher:${R.id.viewpager}:$position") as HistoryListFragment
        idleUntil { fragment.isReady() }
        return fragment
    }

    /**
     * Reads whatever the page's adapter holds right now; callers poll it because the adapter fills
     * only after loading.
     */
    private fun items(fragment: HistoryListFragment): List<HistoryData> =
        fragment.requireView().findViewById<HistoryListView>(R.id.historyListView)!!.historyAdapter.items

    private fun openList(): HistoryTabListActivity {
        val controller = Robolectric.buildActivity(HistoryTabListActivity::class.java)
        // The test app has no signing signature, so the screen's tamper check throws at the end of
        // setting up its views (the pager is already set up); the screen is then started anyway.
        runCatching { controller.create() }
        // visible() attaches the activity's window, which Robolectric leaves detached until then.
        return controller.start().resume().visible().get()
    }

    @Test
    fun listShowsEachTripUnderItsMode() {
        saveTrip(MoveModeEnum.Cycling, 1200f)
        saveTrip(MoveModeEnum.Driving, 5000f)
        val activity = openList()
        val cycling = page(activity, 0)
        // Only the cycling trip shows on page 0 although both trips are stored, so each page
        // filters by mode.
        assertEquals(listOf(MoveModeEnum.Cycling.mode), items(cycling).map { it.mode })
        // tapping the trip opens its details
        val list = cycling.requireView().findViewById<HistoryListView>(R.id.historyListView)!!
        // A RecyclerView creates item views only during layout. Measuring and laying it out at
        // 1080×1920 makes findViewHolderForAdapterPosition(0) non-null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Half of Long.MIN_VALUE moves the static last-click time far into the past so this tap
        // isn't dropped as a repeat. A current millisecond time minus it still fits in a Long,
        // which would not hold for Long.MIN_VALUE itself.
        click.LazyClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The details page is started for a result, so it is taken from that queue; the distance
        // extra ties it to the tapped cycling trip.
        val details = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(HistoryDetailsActivity::class.java.name, details.component?.className)
        assertEquals(1200f, details.getParcelableExtra<HistoryData>("HistoryData")!!.distance, 0f)
        // By default ViewPager keeps only one page either side of the current one, so page 2 has
        // no fragment until the pager moves to it.
        activity.findViewById<ViewPager>(R.id.viewpager)!!.currentItem = 2
        assertEquals(5000f, items(page(activity, 2)).single().distance, 0f)
    }

    @Test
    fun renameFromTheListPersists() {
        val id = saveTrip(MoveModeEnum.Cycling, 1200f)
        val fragment = page(openList(), 0)
        // onFirstOption opens the rename dialog whose views are checked below.
        HistoryDetailActions(fragment, items(fragment).single()).onFirstOption()
        val dialog = ShadowDialog.getLatestDialog()
        // past 50 characters the counter turns red and the name can't be saved
        dialog.findViewById<EditText>(R.id.input_edit)!!.setText("x".repeat(51))
        assertEquals(dialog.context.getColor(R.color.input_count_over), dialog.findViewById<TextView>(R.id.input_count)!!.currentTextColor)
        assertFalse(dialog.findViewById<View>(R.id.input_submit)!!.isEnabled)
        dialog.findViewById<EditText>(R.id.input_edit)!!.setText("Morning ride")
        dialog.findViewById<View>(R.id.input_submit)!!.performClick()
        // The stored row is checked first and then the list, since the new title must reach both.
        idleUntil { runBlocking { dao.loadSession(id).title } == "Morning ride" }
        idleUntil { items(fragment).singleOrNull()?.title == "Morning ride" }
    }

    @Test
    fun deleteRemovesTheTripOnlyAfterConfirming() {
        saveTrip(MoveModeEnum.Cycling, 1200f)
        val fragment = page(openList(), 0)
        val trip = items(fragment).single()
        // onFourthOption opens the delete confirmation, and tv_cancel dismisses it without
        // deleting.
        HistoryDetailActions(fragment, trip).onFourthOption()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runBlocking { dao.getSessions(MoveModeEnum.Cycling.mode) }.size)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past the repeated-click guard
        HistoryDetailActions(fragment, trip).onFourthOption()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm)!!.performClick()
        // The list must empty before the row count is read, so the count is taken after the delete
        // has reached the screen.
        idleUntil { items(fragment).isEmpty() }
        assertEquals(0, runBlocking { dao.getSessions(MoveModeEnum.Cycling.mode) }.size)
    }

    @Test
    fun exportFromTheListOpensTheDetailsToDrawTheMapFirst() {
        val id = saveTrip(MoveModeEnum.Cycling, 1200f)
        val activity = openList()
        val fragment = page(activity, 0)
        // The trip has no map picture yet: the details page opens (from_page 2) to draw it.
        HistoryDetailActions(fragment, items(fragment).single()).onSecondOption()
        // peek waits without consuming, so the next call still returns this same request.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(HistoryDetailsActivity::class.java.name, started.intent.component?.className)
        // getIntExtra's default of 0 keeps a missing extra apart from the expected 2.
        assertEquals(2, started.intent.getIntExtra("from_page", 0))
        assertEquals(id, started.intent.getParcelableExtra<HistoryData>("HistoryData")!!.id)

        // Once the map picture exists, the list exports the card itself and says so.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        FakeMediaStore.written = null
        // The lambda reads written only when the resolver opens the stream, after insert has
        // created the file.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.parse("content://media/external/images/media/1")) { FakeMediaStore.written!!.outputStream() }
        // An empty file at filePath is enough for the list to take the map picture as present.
        val trip = items(fragment).single().apply { filePath = File(app.cacheDir, "map.png").apply { writeText("") }.path }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past the repeated-click guard
        HistoryDetailActions(fragment, trip).onSecondOption()
        idleUntil { ShadowToast.showedToast("Saved to Pictures") }
        assertTrue(FakeMediaStore.written!!.length() > 0L)
    }

    /** Stands in for the system's media store: keeps each inserted image in a file. */
    class FakeMediaStore : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Each insert makes a fresh temp file and replaces written, so only the latest export
            // is kept; names records every display name in order.
            written = File.createTempFile("export", ".jpg")
            names.add(values?.getAsString("_display_name"))
            // Every insert answers with the same uri, the one the list export test registers its
            // output stream for.
            return Uri.parse("content://media/external/images/media/1")
        }
        /**
         * Opens whichever file the latest insert made, in the mode the caller asks for, such as
         * "w".
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(written, ParcelFileDescriptor.parseMode(mode))
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 1
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun getType(u: Uri): String? = null

        /**
         * These fields outlive each test, so tests reset written to null; names is never cleared,
         * so checks read its last entry.
         */
        companion object {
            var written: File? = null
            val names = ArrayList<String?>()
        }
    }

    @Test
    fun exportFromTheDetailsWritesAJpegCard() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        FakeMediaStore.written = null
        val id = saveTrip(MoveModeEnum.Driving, 5000f)
        // Converts the stored row into the HistoryData the details screen takes as its extra.
        val trip = LocationRepository.toHistoryItem(runBlocking { dao.loadSession(id) })
        val intent = Intent(app, HistoryDetailsActivity::class.java)
            .putExtra("HistoryData", trip).putExtra("from_page", 0)
        val activity = Robolectric.buildActivity(HistoryDetailsActivity::class.java, intent).setup().get()
        // Waits until the screen has loaded the trip's routes before exporting.
        idleUntil { activity.historyData?.routes?.isNotEmpty() == true }

        HistoryDetailsMenuListener(activity).onSecondOption()
        // Waits for bytes and not just the file, since insert creates written empty before any
        // data arrives.
        idleUntil { (FakeMediaStore.written?.length() ?: 0L) > 0L }
        val bytes = FakeMediaStore.written!!.readBytes()
        // If the title is null the prefix is empty and this check always passes.
        assertTrue(FakeMediaStore.names.last()!!.startsWith(trip.title ?: ""))
        // and 0xFF turns the signed byte into 0..255, so -1 becomes 255. FF D8 is the JPEG
        // start-of-image marker.
        assertEquals(0xFF, bytes[0].toInt() and 0xFF)
        assertEquals(0xD8, bytes[1].toInt() and 0xFF)
    }

    @Test
    fun leavingAFinishedTripOffersTheRateDialog() {
        val id = saveTrip(MoveModeEnum.Driving, 5000f)
        val trip = LocationRepository.toHistoryItem(runBlocking { dao.loadSession(id) })
        val intent = Intent(app, HistoryDetailsActivity::class.java)
            .putExtra("HistoryData", trip).putExtra("from_page", 1)
        val activity = Robolectric.buildActivity(HistoryDetailsActivity::class.java, intent).setup().get()
        // With from_page 1, back shows the rate dialog and leaves the activity running instead of
        // finishing.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        assertTrue(dialog.isShowing && !activity.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick() // later: the page closes
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /** Draws the screen as it shows and saves the picture under target/. */
    private fun picture(activity: android.app.Activity, name: String): Bitmap {
        // Advances one simulated second so posted layout and drawing work runs before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Writes under target/ in the working directory; File.outputStream does not create that
        // folder.
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun historyListAndDetailsAreDrawnOnTheDarkBackground() {
        val id = saveTrip(MoveModeEnum.Cycling, 1200f)
        val list = openList()
        page(list, 0)
        val trip = LocationRepository.toHistoryItem(runBlocking { dao.loadSession(id) })
        val details = Robolectric.buildActivity(HistoryDetailsActivity::class.java,
            Intent(app, HistoryDetailsActivity::class.java).putExtra("HistoryData", trip).putExtra("from_page", 0)).setup().get()
        for (shot in listOf(picture(list, "history-list"), picture(details, "history-details"))) {
            // Samples the horizontal middle, 20 px above the bottom edge.
            val pixel = shot.getPixel(shot.width / 2, shot.height - 20)
            // Dark means the channel sum is under 3 × 0x40 = 192. 0x202020 sums to 96 and passes,
            // while 0x808080 sums to 384 and fails; the pixel's hex is the failure message.
            assertTrue(Integer.toHexString(pixel), Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 3 * 0x40)
        }
    }

    @Test
    fun mirrorShowsTheLiveSpeed() {
        val activity = Robolectric.buildActivity(MirrorActivity::class.java).setup().get()
        LocationRepository.setLocation(Location("gps").apply { speed = 25f })
        shadowOf(Looper.getMainLooper()).idle()
        // 25 m/s in the unit setting's unit (90 km/h)
        val expected = formatSpeed(AppSettings.instance.unit, 25f).toInt()
        assertEquals(expected, activity.findViewById<SpeedTextView>(R.id.speedTextView)!!.speedValue)
    }
}
