package com.moloco.sdk.internal.error.api

import com.moloco.sdk.internal.services.TimeProviderService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportClient

/**
 * Groups the services required by error reporting.
 */
internal class ErrorReportingDependencies(
    val timeProviderService: TimeProviderService,
    val httpClient: PersistentTransportClient
)
