/*
 * Comparator using each value's own compareTo; reversing it gives ReverseOrder.
 */
package sorting

import java.util.Comparator

object NaturalOrder : Comparator<Comparable<Any>> {
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
		return a.compareTo(b)
	}

	override fun reversed(): Comparator<Comparable<Any>> {
		return ReverseOrder
	}
}
