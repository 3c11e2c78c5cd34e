/*
 * Builds one object chosen by protocolVersion each time it is invoked, returned as Object?.
 * Version 0 constructs a ReverseGeocodeUseCase, versions 1 to 3 return the result of a static
 * factory call, version 4 assembles an object from an HTTP client, device fields, a server URL
 * provider and a settings service on an IO scope, and any other value builds an object over the
 * "moloco_sdk_preferences" shared preferences. Nothing is cached here, so versions 0 and 4
 * construct new objects on every call.
 */
package app.navigation2

import app.map.service.ReverseGeocodeUseCase
import com.inmobi.media.Bc_2
import com.inmobi.media.j9_2
import com.inmobi.media.q6_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.services.bidtoken.D_2
import com.moloco.sdk.service_locator.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import network.createHttpClient
import scheduling.createJob
import storage.SDKStorage
import android.os.Build
import java.util.Locale

internal class ServiceProvider(private val protocolVersion: Int) : () -> Object? {

    override fun invoke(): Object? {
        return when (protocolVersion) {
            0 -> ReverseGeocodeUseCase()
            1 -> Bc_2.b()
            2 -> j9_2.a()
            3 -> q6_2.c()
            4 -> {
                MolocoLogger.info(
                    "ServerBidTokenService",
                    "Creating BidTokenService instance"
                )
                val config = e_2.a().invoke()
                val deviceInfo = e_2.b().invoke()
                val httpClient = createHttpClient(
                    com.moloco.sdk.internal.http.a_2(config, deviceInfo)
                )
                val serverUrlProvider =
                    com.moloco.sdk.internal.services.bidtoken.m_2(0)
                val language = Locale.getDefault().language
                val osVersion = Build.VERSION.RELEASE
                val str = ""
                val manufacturer = Build.MANUFACTURER ?: str
                val model = Build.MODEL ?: str
                val hardware = Build.HARDWARE ?: str
                val deviceDataProvider =
                    com.moloco.sdk.internal.services.bidtoken.i_2(
                        language,
                        osVersion,
                        manufacturer,
                        model,
                        hardware
                    )
                val httpTokenProvider = com.moloco.sdk.internal.services.bidtoken.f_2(
                    httpClient,
                    serverUrlProvider,
                    deviceDataProvider
                )
                val defaultParams = createJob()
                // The job from createJob is combined with Dispatchers.IO, and nothing here cancels
                // it, so the scope stays open as long as the object that receives it.
                val coroutineScope = CoroutineScope(defaultParams + Dispatchers.IO)
                val sDKStorage = SDKStorage()
                val e = com.moloco.sdk.internal.services.n_2()
                val sdkSettingsService = com.moloco.sdk.internal.services.bidtoken.x_2(sDKStorage, e)
                D_2(httpTokenProvider, coroutineScope, sdkSettingsService)
            }
            else -> {
                // Mode 0 is Context.MODE_PRIVATE.
                val prefs = com.moloco.sdk.internal.android_context.b_2.a(null).getSharedPreferences(
                    "moloco_sdk_preferences",
                    0
                )
                com.moloco.sdk.internal.services.g_2(prefs)
            }
        }
    }
}
