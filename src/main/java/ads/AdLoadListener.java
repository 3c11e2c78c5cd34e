/*
 * Callback receiving a banner ad and whether its load succeeded.
 */
package ads;

import org.jetbrains.annotations.NotNull;

public interface AdLoadListener {
    void onAdLoad(@NotNull BannerAd bannerAd, boolean loaded);
}
