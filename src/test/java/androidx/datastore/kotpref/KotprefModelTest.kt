/*
 * Checks a KotprefModel subclass stored under the name kotpref_test. A value written by one
 * instance is read by a newly created instance once flush has completed. A flow built on the same
 * key emits the current value and then each write. setUp gives AppSettings its application before
 * any model is created.
 */
package androidx.datastore.kotpref

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import common.AppSettings
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KotprefModelTest {
    private class CounterPrefs : KotprefModel() {
        override val kotprefName = "kotpref_test"
        var count by intPref("count", 3)
        var note by nullableStringPref("note")
        /**
         * countFlow uses the same key and default as count, so writes through count reach it.
         */
        val countFlow = intPref("count", 3).flow(this)
    }

    @Before
    fun setUp() {
        AppSettings.application = ApplicationProvider.getApplicationContext<Application>()
    }

    @Test
    fun writtenValueIsReadByARecreatedModel() {
        val first = CounterPrefs()
        assertEquals(3, first.count)
        first.count = 7
        first.note = "x"
        // Writing null after "x" leaves no note: the recreated model reads null, not "x".
        first.note = null
        // flush is awaited so the writes are stored before the second model reads them.
        runBlocking { first.flush() }

        val second = CounterPrefs()
        assertEquals(7, second.count)
        assertNull(second.note)
    }

    @Test
    fun flowEmitsTheValueAndEachChange() = runBlocking {
        val prefs = CounterPrefs()
        val seen = async { prefs.countFlow.take(2).toList() }
        // yield lets the collector start and take the current 3 before the write, which gives [3,
        // 5].
        yield()
        prefs.count = 5
        assertEquals(listOf(3, 5), withTimeout(5000) { seen.await() })
    }
}
