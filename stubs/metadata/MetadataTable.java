// Stand-in for an emoji-library internal (the font's metadata table; not served): filled by app/ads/config/AdConfigManager.readMetadataTable.
package metadata;

import java.nio.ByteBuffer;

public final class MetadataTable {
    public ByteBuffer byteBuffer;
    public int tablePosition;
    public int vtableStart;
    public int vtableSize;
}
