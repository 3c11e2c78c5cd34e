package com.moloco.sdk.internal.services.init

import Ad.n_2
import com.moloco.sdk.internal.HeaderHelper
import com.moloco.sdk.internal.services.DeviceInfo
import com.moloco.sdk.internal.services.InitResponse
import com.moloco.sdk.publisher.MediationInfo

/**
 * Adds the common headers and the app bundle header to an outgoing request.
 */
class HeadersInitializer(
    initApi: InitApiImpl,
    private val services: DeviceInfo,
    private val mediationInfo: MediationInfo,
    private val appInfo: InitResponse,
) : (n_2) -> Unit {
    override fun invoke( request: n_2) {
        HeaderHelper.addCommonHeaders(request, services.context, mediationInfo)

        request.run {
            var xMolocoAppBundleValue = appInfo.packageName

            // The demo bundle is reported under a fixed bundle id.
            if (xMolocoAppBundleValue == "com.example.demo2") {
                xMolocoAppBundleValue = "com.example.sampleapp"
            }
            d("X-Moloco-App-Bundle", xMolocoAppBundleValue)
        }
    }
}
