package base

import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity

/** Runs once a screen's content is laid out; kind 0: the feedback text input takes the focus. */
class LayoutReadyTask(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as FeedbackActivity).binding.etContent.requestFocus()
        }
    }
}
