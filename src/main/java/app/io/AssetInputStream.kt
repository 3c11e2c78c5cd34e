package app.io

import java.io.InputStream

/**
 * Reads the bundled stream [source] and counts the bytes read in [position]; closing it closes
 * the source.
 */
class AssetInputStream : InputStream() {
    var source: InputStream? = null
    var position: Long = 0

    override fun read(): Int {
        val b = source?.read() ?: -1
        if (b >= 0) position++
        return b
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val n = source?.read(b, off, len) ?: -1
        if (n > 0) position += n
        return n
    }

    override fun available(): Int = source?.available() ?: 0

    override fun close() {
        source?.close()
    }
}
