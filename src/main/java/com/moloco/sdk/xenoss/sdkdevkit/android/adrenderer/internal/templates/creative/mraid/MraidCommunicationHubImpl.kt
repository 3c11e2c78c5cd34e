package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.ForceOrientation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidCommand
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.Renderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventsHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class MraidCommunicationHubImpl(
    private val context: Context,
    val renderer: Renderer,
    val eventsHandler: EventsHandler,
) {
    private val scope = CoroutineScope(Dispatchers.Main)
    private var collectorsJob: Job? = null
    val callback: Callback = Callback(renderer)
    val assetLoader = PermissionAssetLoader(
        context = context,
        callback = this,
    )

    private val mraidController = MraidController(renderer, context, scope)

    var state = MraidState.Default

    /**
     * A flow of commands that are sent from the creative to the native code when orientation changes.
     */
    private val orientationState =
        MutableStateFlow(MraidCommand.SetOrientationPropertiesCommand(allowOrientationChange = true, forceOrientation = ForceOrientation.None))
    val orientationStateFlow: StateFlow<MraidCommand.SetOrientationPropertiesCommand> = orientationState

    /**
     * Sets orientation properties based on values provided from creative.
     *
     * @param allowOrientationChange Whether the creative is allowed to change the orientation.
     * @param forceOrientation If possible, forces a particular orientation.
     */
    fun handleMraidJsCommandSetOrientationProperties(
        allowOrientationChange: Boolean,
        forceOrientation: ForceOrientation,
    ) {
        scope.launch {
            orientationState.emit(
                MraidCommand.SetOrientationPropertiesCommand(
                    allowOrientationChange = allowOrientationChange,
                    forceOrientation = forceOrientation,
                ),
            )
        }
    }

    /**
     * Resets the MRAID state, pushes the initial bridge values to the creative
     * and starts collecting the controller's events and view state.
     */

    fun initialize() {
        state = MraidState.Default

        // Only inline video is reported as supported.
        callback.evaluate("mraidbridge.setSupports(false,false,false,false,true)")

        callback.evaluate("mraidbridge.setState(" + JSONObject.quote(state.value) + ")")

        val placementType = "interstitial"
        callback.evaluate("mraidbridge.setPlacementType(" + JSONObject.quote(placementType) + ")")

        initStates(mraidController)
    }

    private fun initStates(mraidController: MraidController) {
        callback.evaluateScript(mraidController.viewStateFlow.value.script)
        collectorsJob?.cancel()
        collectorsJob = scope.launch {
            mraidController.events.onEach { }.launchIn(this)
            mraidController.viewStateFlow.onEach { callback.evaluateScript(it.script) }.launchIn(this)
        }
    }

    fun destroy() {
        scope.cancel()
    }
}
