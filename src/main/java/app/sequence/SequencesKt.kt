/*
 * Extension helpers that read, join, map and collect sequences, each pulling elements through a
 * single iterator.
 */
package app.sequence

fun <T> Sequence<T>.firstOrNull(): T? {
    val iterator = iterator()
    if (!iterator.hasNext()) return null
    return iterator.next()
}

fun <T> Sequence<T>.joinToString(separator: String): String {
    // A limit of -1 means no truncation, so every element is joined.
    return joinTo(StringBuilder(), separator, "", "", -1, "...", null).toString()
}

fun <T, R> Sequence<T>.transformSequence(transform: (T) -> R): WrappingSequence<R> {
    val transformingSequence = TransformingSequence(this, transform)
    return WrappingSequence(transformingSequence, WrappingFunction())
}

fun <T> Sequence<T>.toList(): List<T> {
    val iterator = iterator()
    // Zero or one element returns before any ArrayList is created.
    if (!iterator.hasNext()) return emptyList()

    val element = iterator.next()
    if (!iterator.hasNext()) return listOf(element)

    val result = ArrayList<T>()
    result.add(element)
    while (iterator.hasNext()) {
        result += iterator.next()
    }
    return result
}
