// Stand-in for an image library internal (a disk-cache writer; not served): named by app/ads/config/AdConfigManager.
package writers;

public interface CacheWriter {
}
