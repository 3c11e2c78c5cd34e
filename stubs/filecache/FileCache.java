// Stand-in for an image library internal (the disk cache; not served): implemented by app/ads/config/AdConfigManager.
package filecache;

import java.io.File;

import keys.CacheKey;
import writers.CacheWriter;

public interface FileCache {
    File lookup(CacheKey key);

    void store(CacheKey key, CacheWriter writer);
}
