package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import com.moloco.sdk.internal.MolocoLogger

// Callback triggered when the skip countdown finishes.
// Makes the skip button visible when the countdown ends and notifies the listener
internal class SkipCountdownCallback(
    private val skipVisibleState: MutableState<Boolean>,
    private val onFinished: () -> Unit
) : () -> Unit {
    override fun invoke() {
        MolocoLogger.info("AdWebViewRenderer", "Countdown finished - skip button is now available")

        // Set visibility state to true when countdown finishes
        skipVisibleState.value = true
        // Runs after the state is set, so the listener observes the skip button as visible.
        onFinished()
    }
}
