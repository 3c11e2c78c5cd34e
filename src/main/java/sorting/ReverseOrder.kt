/*
 * Comparator with the arguments swapped; reversing it gives NaturalOrder back.
 */
package sorting

import java.util.Comparator

object ReverseOrder : Comparator<Comparable<Any>> {
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
		return b.compareTo(a)
	}

	override fun reversed(): Comparator<Comparable<Any>> {
		return NaturalOrder
	}
}
