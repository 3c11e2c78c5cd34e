// Stand-in for a library internal (shrunk, not served) that app/ads/config/AdConfigManager keeps a static field of; nothing sets it.
package shared;

public final class SharedConfig {
}
