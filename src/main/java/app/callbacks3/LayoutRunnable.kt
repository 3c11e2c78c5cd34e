/*
 * Runs one of two posted jobs. Kind 0 shortens the discount screen's terms container to the height
 * of two text lines. Any other kind runs one tick of a PeriodicTaskRunner, running every
 * registered task under its lock and posting the next tick on the shared handler.
 */
package app.callbacks3

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ActivityIapTestDiscount119Binding
import scheduling.PeriodicTaskRunner

class LayoutRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val binding = target as ActivityIapTestDiscount119Binding
                val lineCount = binding.termsText.lineCount
                val termsText = binding.termsText
                // Limit the terms container to the height of two text lines
                val height = if (lineCount > 2) 2.0f / termsText.lineCount * termsText.height else termsText.height.toFloat()
                val termsContainer = binding.termsContainer
                val params = termsContainer.layoutParams
                params.height = height.toInt()
                termsContainer.layoutParams = params
            }
            else -> {
                val runner = target as PeriodicTaskRunner
                synchronized(runner) {
                    // Keys are copied first, so a task that changes runner.tasks during the loop
                    // cannot disturb the iteration.
                    val tasks = ArrayList(runner.tasks.keys)
                    val size = tasks.size
                    var i = 0
                    while (i < size) {
                        val task = tasks[i]
                        i++
                        (task as Runnable).run()
                    }
                    // Schedule the next round while tasks remain
                    if (runner.tasks.keys.size > 0) {
                        // Once no tasks remain, no tick is posted, and ticking stops.
                        PeriodicTaskRunner.handler.postDelayed(runner.tickRunnable, runner.intervalMs)
                    }
                }
                return
            }
        }
        return
    }
}
