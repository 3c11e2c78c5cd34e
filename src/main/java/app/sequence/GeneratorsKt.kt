/*
 * Wraps an iterator as a sequence that can be iterated only once, and builds a seeded generator
 * sequence, which is empty when the seed is null.
 */
package app.sequence

import app.ui.handlers.SeedHolder

fun <T> Iterator<T>.asSequence(): Sequence<T> {
    val sequence = object : Sequence<T> { override fun iterator() = this@asSequence }
    return sequence.constrainOnce()
}

fun <T : Any> generate(nextFunction: (T) -> T?, seed: T?): Sequence<T> {
    return if (seed == null) EmptySequence else GeneratorSequence(SeedHolder(seed, 7), nextFunction)
}
