package navigation

import android.app.Dialog
import android.content.Context
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.model.CommonLocationModel
import app.navigation.callbacks.CommonLocationsDeleteConfirm
import commonlocation.data.SavedLocationRepository
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.PickPositionActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Common places through CommonLocationsActivity: the list, saving a pick, edit, delete and the cap. */
@RunWith(RobolectricTestRunner::class)
class CommonLocationsScreenTest {
    private val repository get() = SavedLocationRepository.getInstance(ApplicationProvider.getApplicationContext<Context>())

    private fun awaitMain(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun place(name: String, lat: Double) = CommonLocationModel(name = name, address = "$name street", latitude = lat, longitude = 2.0)

    private fun rows(activity: CommonLocationsActivity) = activity.adapter.currentList

    @After
    fun clear() = runBlocking {
        // The repository is a process singleton: leave HOME/COMPANY unset and no custom places.
        repository.getAllCommonLocations().filter { it.type == "CUSTOM" }.forEach { repository.deleteCommonLocation(it.id) }
        repository.updateCommonLocation("0", CommonLocationModel())
        repository.updateCommonLocation("1", CommonLocationModel())
        Unit
    }

    @Test
    fun homeCompanyAndCustomPlacesAreSavedEditedDeletedAndASixthIsRefused() {
        val activity = Robolectric.buildActivity(CommonLocationsActivity::class.java).setup().get()
        awaitMain { rows(activity).map { it.type } == listOf("HOME", "COMPANY") }
        assertEquals("", rows(activity)[0].address) // an empty Home row until one is set

        // the picks coming back from PickPositionActivity: Home (row "0"), Company (row "1"), five custom places
        activity.lifecycleScope.launch(block = CommonLocationsActivity.SaveLocationCoroutine(activity, "0", place("Home", 1.0)))
        activity.lifecycleScope.launch(block = CommonLocationsActivity.SaveLocationCoroutine(activity, "1", place("Office", 1.5)))
        for (i in 1..5) activity.lifecycleScope.launch(block = CommonLocationsActivity.SaveLocationCoroutine(activity, null, place("Custom $i", 1.0 + i)))
        awaitMain { rows(activity).size == 7 && rows(activity)[1].address == "Office street" }
        assertEquals("Home street", rows(activity)[0].address)

        // a sixth custom place: the add button's check refuses, the picker is not opened
        val app = shadowOf(activity)
        app.clearNextStartedActivities()
        activity.binding.addButton.performClick()
        awaitMain { true }
        Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle()
        assertNull(app.nextStartedActivity)
        activity.lifecycleScope.launch(block = CommonLocationsActivity.SaveLocationCoroutine(activity, null, place("Custom 6", 9.0)))
        Thread.sleep(200); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, rows(activity).size)

        // edit a custom place (the picker returns it with its row id), then delete it
        val custom = rows(activity).first { it.name == "Custom 3" }
        activity.lifecycleScope.launch(block = CommonLocationsActivity.SaveLocationCoroutine(activity, custom.id, place("Edited", 3.3)))
        awaitMain { rows(activity).any { it.name == "Edited" } }
        assertEquals("CUSTOM", rows(activity).first { it.name == "Edited" }.type)
        CommonLocationsDeleteConfirm(activity, rows(activity).first { it.name == "Edited" }).invoke(Dialog(activity))
        awaitMain { rows(activity).size == 6 }

        // with a free slot the add button opens the picker
        activity.binding.addButton.performClick()
        var started: android.content.Intent? = null
        awaitMain { started = app.nextStartedActivity; started != null }
        assertEquals(PickPositionActivity::class.java.name, started!!.component!!.className)
    }
}
