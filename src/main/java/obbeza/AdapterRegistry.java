/*
 * Holds a process-wide flag that each VK adapter's loadAd sets to true on its first call, plus the
 * fully qualified class names of the VK adapter classes as string constants.
 */
package obbeza;

public final class AdapterRegistry {
    public static boolean sdkInitialized = false;

    public static final String bannerName = VkBannerAdapter.class.getName();

    public static final String rewardedName = VkRewardedAdapter.class.getName();

    public static final String nativeBannerName = VkNativeBannerAdapter.class.getName();

    public static final String nativeName = VkNativeAdapter.class.getName();
    public static final String interstitialName = VkInterstitialAdapter.class.getName();

    public static final String mediaName = VkMediaAdapter.class.getName();
}
