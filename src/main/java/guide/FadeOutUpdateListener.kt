package guide

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity

/** Lightens the backdrop as the exit animator's alpha falls (127..0). */
class FadeOutUpdateListener(val activity: TTSNotFoundActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Int
        activity.window?.setBackgroundDrawable(ColorDrawable(Color.argb(alpha, 0, 0, 0)))
    }
}
