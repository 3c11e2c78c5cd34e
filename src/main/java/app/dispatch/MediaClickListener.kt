/*
 * A click listener that casts target by type and runs one action. It can delegate to Xg.g or mq.a,
 * open a video dialog for an s0_2 wrapper, or start TTS data install from a fragment; any type
 * above 3 triggers an ActionPanel.
 */
package app.dispatch

import android.content.Context
import android.media.AudioManager
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import android.view.View
import com.bytedance.sdk.openadsdk.common.mq
import com.inmobi.media.Xg
import com.my.target.U_2
import com.my.target.s0_2
import controls.ActionPanel
import logging.AdLog
import app.tts.TtsManager
import app.setup.DownloadDataFragment as TtsInstallFragment

class MediaClickListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> Xg.g(target as Function1<Any?, Unit>, v)
            1 -> {
                val wrapper = (target as s0_2).o
                val ref = wrapper.t
                // The context held in t is preferred. When t is null or holds nothing, the clicked
                // view's context is used instead.
                var context = ref?.get() as Context?
                if (context == null) {
                    context = v.context
                }
                (context.getSystemService("audio") as AudioManager?)?.requestAudioFocus(wrapper.d, 3, 2)
                if (!wrapper.w) {
                    if (wrapper.q == 1) {
                        wrapper.q = 4
                    }
                    try {
                        U_2(wrapper, context).show()
                        wrapper.n = true
                    } catch (t: Throwable) {
                        // If the dialog cannot be shown, n stays unchanged and r is called on the
                        // wrapper instead.
                        t.printStackTrace()
                        AdLog.log(null, "Unable to start video dialog! Check myTarget MediaAdView, maybe it was created with non-Activity context")
                        wrapper.r()
                    }
                }
            }
            2 -> mq.a(target as mq, v)
            3 -> {
                val fragment = target as TtsInstallFragment
                fragment.getHostActivity()?.let { host ->
                    TtsManager.openTtsDataInstall(host)
                    // The step moves to STEP2_WAITING before updateFragment, so the refreshed
                    // fragment reflects the new step.
                    host.step = TTSNotFoundActivity.Step.STEP2_WAITING
                    host.updateFragment()
                }
            }
            else -> (target as ActionPanel).performAction()
        }
    }
}
