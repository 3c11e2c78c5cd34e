/*
 * Checks that putting a present key into a map built by chaining put from EmptyCollections.EMPTY
 * keeps the size at 2 and replaces the value at that key's index with "c".
 */
package app.collections2

import org.junit.Assert.assertEquals
import org.junit.Test

class SortedLongObjectMapTest {
    @Test
    fun puttingAPresentKeyReplacesItsValue() {
        val map = EmptyCollections.EMPTY.put(10, "a").put(20, "b").put(10, "c")
        assertEquals(2, map.size)
        assertEquals("c", map.values[map.indexOf(10)])
    }
}
