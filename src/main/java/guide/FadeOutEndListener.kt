package guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity

/** Once the panel has slid out, marks the exit animation done and closes the guide. */
class FadeOutEndListener(val activity: TTSNotFoundActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.exitStatus = TTSNotFoundActivity.ExitStatus.EXIT_ANIM_DONE
        activity.onBackPressed()
    }
}
