package app.dispatch

/** Layout step posted after a layout pass, by kind: 1 moves a wrapped permission row's divider to the top. */
class LayoutRunnable(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> LayoutGravityRunnable(target, 1).run()
        }
    }
}
