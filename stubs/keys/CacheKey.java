// Stand-in for an image library internal (a disk-cache key; not served): named by app/ads/config/AdConfigManager.
package keys;

public interface CacheKey {
}
