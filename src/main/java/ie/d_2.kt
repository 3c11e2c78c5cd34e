/*
 * Builds a seeded e_2 state and draws an integer from an inclusive IntRange.
 */
@file:JvmName("d_2")

package ie

import kotlin.ranges.IntRange

fun a(seed: Long): e_2 {
    // The low 32 seed bits become c and the high 32 bits become d.
    val x = seed.toInt()
    val y = (seed shr 32).toInt()
    val v = x.inv()
    val result = e_2()
    result.c = x
    result.d = y
    result.e = 0
    result.f = 0
    result.g = v
    result.h = (x shl 10) xor (y ushr 4)

    require(y or x or v != 0) { "Initial state must have at least one non-zero element." }
    // Advance the generator so the seed bits are mixed into the state.
    repeat(64) { result.b() }

    return result
}

fun c_2.a_2.b(range: IntRange): Int {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }

    val start = range.a
    val end = range.b

    return when {
        // end + 1 would overflow here, so both bounds shift down by one and the result shifts back
        // up; for example, 5..MAX_VALUE calls c(4, MAX_VALUE) + 1.
        end >= Integer.MAX_VALUE -> {
            if (start > Integer.MIN_VALUE) c_2.b.c(start - 1, end) + 1 else c_2.b.b()
        }
        else -> {
            c_2.b.c(start, end + 1)
        }
    }
}
