/*
 * Another kind-switched click listener. Kind 0 opens the common-locations screen for a result,
 * kind 3 dismisses the dialog passed as target, and the default speaks a string resource through
 * the TTS manager of the install-done screen's activity. Kinds 1 and 2 pass the target and view
 * straight on.
 */
package app.location

import android.content.Intent
import android.util.Log
import android.view.View
import app.analytics.Analytics
import app.setup.InstallDoneFragment
import app.tts.EngineState
import app.tts.SpeechRequest
import app.tts.TtsManager
import com.bytedance.sdk.openadsdk.common.fax
import com.inmobi.media.Xg
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity

class CommonLocationsClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                Analytics.logEvent("nav", "commonlocations_click")
                val fragment = target as SearchDestinationFragment
                // The chosen location comes back through the ActionClickHandler registered on the
                // fragment.
                fragment.commonLocationsLauncher.launch(
                    Intent(fragment.requireContext(), CommonLocationsActivity::class.java)
                )
            }
            1 -> Xg.b(
                target as Function1<*, *>,
                v
            )
            2 -> fax.f(target as fax, v)
            3 -> {
                target as androidx.appcompat.app.AlertDialog
                target.dismiss()
            }
            else -> {
                // Nothing happens if the fragment has no ttsActivity.
                val context = (target as InstallDoneFragment).getHostActivity()
                if (context != null) {
                    val manager = TtsManager.getInstance(context)
                    val string = context.getString(2131952575)
                    // A tap while speech is already in progress is dropped, not queued.
                    if (manager.tts?.isSpeaking != true) {
                        Log.v("testTTS", "text=$string")
                        val engineState = EngineState.getInstance()
                        if (engineState.isTtsAvailable(context)) {
                            manager.SpeakTestTask().execute(string)
                        } else {
                            // Engine not available yet: restart it and speak once it is ready
                            manager.releaseTts()
                            manager.initialize()
                            // The assignment replaces any request already pending, so after
                            // several taps during a restart only the latest text is kept.
                            manager.setReadyListener(SpeechRequest(manager, string))
                        }
                    }
                }
            }
        }
    }
}
