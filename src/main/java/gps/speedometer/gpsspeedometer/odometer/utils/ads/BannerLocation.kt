/*
 * Lists banner placements for the knowledge detail and all-history screens.
 */
package gps.speedometer.gpsspeedometer.odometer.utils.ads

enum class BannerLocation {
    KNOWLEDGE_DETAIL,
    ALL_HISTORY,
}
