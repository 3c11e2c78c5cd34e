/*
 * Supplies a java.util.Random from g(), creating one the first time each thread asks.
 */
package ie

import java.util.Random

internal class b_2 : a_2() {
    @JvmField
    val c: a = a()

    override fun g(): Random = c.get()

    // Holds one java.util.Random per thread.
    class a : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
