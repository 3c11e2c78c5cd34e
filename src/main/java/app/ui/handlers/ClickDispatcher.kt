/*
 * Routes clicks through one View.OnClickListener class whose behaviour is chosen by id, casting
 * target to whatever type that id needs, so a mismatched target and id throw ClassCastException on
 * the first click.
 */
package app.ui.handlers

import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import android.view.View
import com.bytedance.sdk.openadsdk.common.fax
import com.inmobi.media.ClickRelay
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import app.tts.TtsManager
import app.setup.DownloadDataFragment as TtsNotFoundFragment

/** 按 id 分发点击事件 */
class ClickDispatcher(@JvmField val target: Any?, @JvmField val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val activity = target as FeedbackActivity
                val idx = activity.binding.optionsLayout.indexOfChild(view)
                // indexOfChild returns -1 for a view outside optionsLayout, so such clicks are
                // ignored, as are indexes past the end of optionIds.
                if (idx >= 0 && idx < activity.optionIds.size) {
                    // The requested state is the opposite of the view's current selection, and the
                    // view itself is not changed here.
                    if (view.isSelected) {
                        activity.viewModel.toggleSelection(activity.optionIds[idx], false)
                    } else {
                        activity.viewModel.toggleSelection(activity.optionIds[idx], true)
                    }
                }
            }
            1 -> ClickRelay.onClick(target as Function1<View, Unit>, view)
            2 -> fax.handleClick(target as fax, view)
            else -> {
                // Every id other than 0, 1 and 2 lands here; nothing happens when the fragment has
                // no host activity.
                val fragmentTtsD = target as TtsNotFoundFragment
                fragmentTtsD.getHostActivity()?.let { act ->
                    TtsManager.openTtsDataInstall(act)
                    // The step is set before updateFragment so that call sees the waiting step.
                    act.step = TTSNotFoundActivity.Step.STEP2_WAITING
                    act.updateFragment()
                }
            }
        }
    }
}
