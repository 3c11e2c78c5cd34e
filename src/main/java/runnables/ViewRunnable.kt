package runnables

import app.ads.callback.SwitchRunnable

/** Work posted to a view; kind 2: the over-speed line animation ended, so the flash takes over (as SwitchRunnable kind 2 does it). */
class ViewRunnable(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> SwitchRunnable(target!!, 2).run()
        }
    }
}
