/*
 * Produces a lazy sequence that starts from the seed held in sequence and applies nextFunction to
 * each value until it returns null.
 */
package app.sequence

import app.ui.handlers.SeedHolder

class GeneratorSequence<T : Any>(val sequence: SeedHolder, val nextFunction: (T) -> T?) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        // -2: not started, -1: value consumed, 0: finished, 1: value ready
        var state = -2
        var nextValue: T? = null

        // The first call reads the seed; later calls pass the previous value to nextFunction, and
        // a null result ends the sequence. For example, seed 1 with a function that adds 1 up to 3
        // and then returns null yields 1, 2, 3.
        fun calcNext() {
            if (state == -2) {
                nextValue = sequence.value as T?
            } else {
                val current = nextValue!!
                nextValue = nextFunction(current)
            }
            state = if (nextValue == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (state < 0) {
                calcNext()
            }
            return state == 1
        }

        override fun next(): T {
            if (state < 0) {
                calcNext()
            }
            if (state == 0) {
                throw kotlin.NoSuchElementException()
            }
            val result = nextValue as T
            state = -1
            return result
        }
    }
}
