/*
 * Acts as a configuration function for the HTTP client: it installs three plugins and sets each
 * request's defaults through the builder returned by RequestEventHandler.
 */
package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.DeviceInfo
import com.moloco.sdk.internal.services.InitResponse
import nd.HttpClientConfig
import td.M_2
import td.Y_2
import td.defaultRequest
import td.q0_2

internal class HttpClientConfigurator(
    private val services: InitResponse,
    private val settings: DeviceInfo,
) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        config.install(q0_2.b) {
        }

        config.install(Y_2.b)

        config.install(M_2.c)

        // The init response and device info reach the request defaults only through this handler.
        config.defaultRequest(RequestEventHandler(services, settings))
    }
}
