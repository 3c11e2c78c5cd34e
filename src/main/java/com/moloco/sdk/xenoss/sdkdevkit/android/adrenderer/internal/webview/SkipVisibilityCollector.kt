/*
 * Copies the Compose state showSkipButton into the skipVisibleState flow each time it changes, for
 * as long as the calling composable stays composed.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Mirrors the skip button visibility state into [skipVisibleState] whenever it changes.
 */
@Composable
internal fun SkipButtonStateCollector(
    skipVisibleState: MutableStateFlow<Boolean>,
    showSkipButton: MutableState<Boolean>
) {
    // A change to either key cancels and restarts collection; snapshotFlow emits the current value
    // first.
    LaunchedEffect(showSkipButton, skipVisibleState) {
        snapshotFlow { showSkipButton.value }
            .collect { skipVisibleState.value = it }
    }
}
