package app.pool;

/**
 * Byte Array implementation of SizedPool, handing out 4096-byte buffers.
 */
public final class ByteArrayPool extends SizedPool<byte[]> {
    public ByteArrayPool(int maxSize) {
        super(maxSize);
    }

    @Override
    public final byte[] createInstance() {
        // Every buffer is 4096 bytes, whatever size the caller needs.
        return new byte[4096];
    }
}
