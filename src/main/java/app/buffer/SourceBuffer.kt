/*
 * Pairs a G_2 source with a mutable buffer size, defaulting to 256 KiB.
 */
package app.buffer

import gf.G_2

private const val DEFAULT_BUFFER_SIZE = 256 * 1024L // 256K
class SourceBuffer(
    val source: G_2
) {

    var bufferSize: Long = DEFAULT_BUFFER_SIZE
}
