package guide

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity

/** Dims the screen behind the guide panel as the entry animator's alpha (0..127) rises. */
class FadeInUpdateListener(val activity: TTSNotFoundActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Int
        activity.window?.setBackgroundDrawable(ColorDrawable(Color.argb(alpha, 0, 0, 0)))
    }
}
