/*
 * Runs one of several deferred actions on target, chosen by kind: 0, 1 and 2 each have their own
 * branch, and any other value dismisses the target. Each branch casts target to the type it needs,
 * so a kind paired with the wrong target throws ClassCastException.
 */
package app.ads.callback

import android.view.View
import com.inmobi.ads.InMobiAudio
import com.my.target.E_2
import dialog.Dismissible
import overspeed.anim.OverSpeedAnimView

/**
 * Runnable that runs one of several deferred actions on [target], picked by [kind].
 */
class SwitchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> InMobiAudio.a(target as InMobiAudio)
            1 -> {
                val controller = target as E_2
                // This branch acts only while controller.o is true and sets it false at the end,
                // so running it again does nothing until o is set again.
                if (controller.o) {
                    controller.i()
                    val tracker = controller.d
                    tracker.setActive(false)
                    tracker.reset()
                    controller.o = false
                }
            }
            2 -> {
                val view = target as OverSpeedAnimView
                val flashView = OverSpeedAnimView.bindingOf(view).overspeedFlash
                // The flash view is made visible and the line view hidden before the flash
                // animation starts, so only the flash shows while it plays.
                flashView.visibility = View.VISIBLE
                val flowLineView = OverSpeedAnimView.bindingOf(view).overspeedLine
                flowLineView.visibility = View.GONE
                OverSpeedAnimView.bindingOf(view).overspeedFlash.playAnimation()
            }
            else -> (target as Dismissible).dismiss()
        }
    }
}
