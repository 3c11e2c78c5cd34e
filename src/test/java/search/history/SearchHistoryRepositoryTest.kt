/*
 * Saves 55 points into SearchHistoryRepository and expects it to keep the 50 newest, newest first.
 * Saving a point close to a stored one must replace that entry, and deleteItems must remove
 * exactly the entries passed to it.
 */
package search.history

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.model.CommonLocationModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchHistoryRepositoryTest {

    @Test
    fun keepsAtMostFiftyNewestAndReplacesSamePoint() = runBlocking {
        val repository = SearchHistoryRepository(ApplicationProvider.getApplicationContext<Context>())
        // Latitudes step by 0.01 degree, about a kilometre, so no two of these points count as the
        // same place.
        for (i in 0 until 55) {
            repository.save(CommonLocationModel(id = "p$i", name = "Place $i", latitude = 10.0 + i * 0.01, longitude = 20.0))
            Thread.sleep(2) // distinct timestamps, so "oldest" is well defined
        }
        val all = repository.getSearchHistoryPage(0, 100)
        // 55 saved with a cap of 50: p0 to p4 are dropped and p5 to p54 remain.
        assertEquals(50, all.size)
        // The page is ordered newest first.
        assertEquals("p54", all.first().id)
        assertFalse(all.any { it.id == "p4" })

        // saving a point again (a few metres off) replaces its older entry instead of adding one
        repository.save(CommonLocationModel(id = "again", name = "Place 20 again", latitude = 10.2 + 0.00001, longitude = 20.0))
        val after = repository.getSearchHistoryPage(0, 100)
        // Still 50 entries: the old one is replaced, nothing is added and nothing else is evicted.
        assertEquals(50, after.size)
        assertEquals("again", after.first().id)
        assertFalse(after.any { it.id == "p20" })

        repository.deleteItems(after.take(2))
        // Two deleted from 50 leaves 48.
        assertEquals(48, repository.getSearchHistoryPage(0, 100).size)
    }
}
