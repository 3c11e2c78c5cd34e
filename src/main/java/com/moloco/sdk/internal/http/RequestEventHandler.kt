/*
 * Supplies request defaults for the HTTP client and turns ad events into actions, either raising
 * the renderer's close flag or calling the player.
 */
package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.DeviceInfo
import com.moloco.sdk.internal.services.InitResponse
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastPlayer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.VastRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdEvent
import td.DefaultRequest
import wd.e_2

/**
 * The returned builder ignores both parameters and only hands an empty block to e_2.a on each
 * request's defaults.
 */
internal fun RequestEventHandler(
    services: InitResponse,
    deviceInfo: DeviceInfo,
): DefaultRequest.DefaultRequestBuilder.() -> Unit = {
    e_2.a(this) {
    }
}

/**
 * Forwards ad events either to the renderer's close state or to the player.
 */
internal fun AdEventHandler(renderer: VastRenderer, player: VastPlayer): (AdEvent) -> Unit = { event ->
    when (event) {
        // Close, skip and dismiss all set the same flag, so repeated events just leave it true.
        AdEvent.Close -> renderer.closeRequested.value = true
        AdEvent.Skip -> renderer.closeRequested.value = true
        AdEvent.Dismiss -> renderer.closeRequested.value = true
        AdEvent.Mute -> player.setMuted(true)
        AdEvent.Replay -> player.replay()
        AdEvent.Unmute -> player.setMuted(false)
        AdEvent.Pause -> player.pause()
        is AdEvent.Seek -> player.seekTo(event.position)
        // Displayed and Clicked are matched so that the when still lists every event, but they do
        // nothing.
        AdEvent.Displayed, AdEvent.Clicked -> Unit
    }
}
