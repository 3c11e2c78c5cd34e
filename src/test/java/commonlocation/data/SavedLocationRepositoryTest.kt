/*
 * Covers the saved-places repository: the fixed home and company slots, the cap on custom places
 * and the newest-first order. It also checks editing, refusing to delete a fixed slot and freeing
 * a custom slot. All calls are suspend functions, so the test runs inside runBlocking against the
 * singleton repository.
 */
package commonlocation.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.model.CommonLocationModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedLocationRepositoryTest {

    /**
     * Builds a place with a name-derived address and a fixed longitude. Only the name and latitude
     * vary between calls.
     */
    private fun place(name: String, lat: Double) =
        CommonLocationModel(name = name, address = "$name street", latitude = lat, longitude = 8.0)

    @Test
    fun homeCompanyAlwaysListedAndFiveCustomAtMost() = runBlocking {
        val repository = SavedLocationRepository.getInstance(ApplicationProvider.getApplicationContext<Context>())
        // fresh: only the empty HOME and COMPANY placeholders, which read as "not set"
        assertEquals(listOf("HOME", "COMPANY"), repository.getAllCommonLocations().map { it.type })
        // The empty home placeholder is listed but reads back as null.
        assertNull(repository.getHomeLocation())

        assertTrue(repository.setHomeLocation(place("Home", 1.0)))
        assertEquals("Home", repository.getHomeLocation()!!.name)
        // The 2 ms pause keeps each place's creation time distinct, so the newest-first order
        // checked below has no ties.
        for (i in 1..5) { Thread.sleep(2); assertTrue(repository.addCustomLocation(place("Custom $i", 1.0 + i))) }
        assertFalse(repository.canAddMore())
        // With 5 custom places the cap is reached, and a sixth is refused instead of replacing
        // one.
        assertFalse(repository.addCustomLocation(place("Custom 6", 9.0)))

        val all = repository.getAllCommonLocations()
        // 2 fixed slots plus 5 custom places make 7 entries.
        assertEquals(7, all.size)
        assertEquals(listOf("HOME", "COMPANY"), all.take(2).map { it.type })
        assertEquals("Custom 5", all[2].name) // newest custom place first

        // edit keeps id and type; HOME cannot be deleted, a custom place can
        val custom = all[3]
        assertTrue(repository.updateCommonLocation(custom.id, place("Edited", 4.5)))
        assertEquals("Edited", repository.getCommonLocationById(custom.id)!!.name)
        assertEquals("CUSTOM", repository.getCommonLocationById(custom.id)!!.type)
        assertFalse(repository.deleteCommonLocation(all[0].id))
        assertTrue(repository.deleteCommonLocation(custom.id))
        // Deleting one of the 5 custom places leaves 4, so adding is allowed again.
        assertTrue(repository.canAddMore())
        assertEquals(6, repository.getAllCommonLocations().size)
    }
}
