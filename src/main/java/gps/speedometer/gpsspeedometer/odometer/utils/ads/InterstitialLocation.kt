/*
 * Lists interstitial placements for the splash, splash init and second essay read.
 */
package gps.speedometer.gpsspeedometer.odometer.utils.ads

enum class InterstitialLocation {
    SPLASH,
    SPLASH_INIT,
    READ_SECOND_ESSAY,
}
