package com.moloco.sdk.publisher

/**
 * A type that defines supported banner ad sizes.
 */
public sealed class BannerAdSize {
    /**
     * Standard banner.
     */
    public object Standard : BannerAdSize()

    /**
     * Medium Rectangle.
     */
    public object MREC : BannerAdSize()

    /**
     * Tablet size.
     */
    public object Tablet : BannerAdSize()

    /**
     * Inline Adaptive Banner.
     *
     * @param availableWidth optional width available to the ad.
     */
    public data class InlineAdaptive(val availableWidth: Int? = null) : BannerAdSize()

    /**
     * Anchored Adaptive Banner.
     *
     * @param availableWidth optional width available to the ad.
     */
    public data class AnchoredAdaptive(val availableWidth: Int? = null) : BannerAdSize()
}
