/*
 * Bundles on/off flags for event reporting and user tracking with two URLs.
 */
package com.moloco.sdk.internal.services.events

internal data class UserEventConfig(
    val eventReportingEnabled: Boolean,
    val userTrackingEnabled: Boolean,
    val appForegroundUrl: String,
    val appBackgroundUrl: String,
)
