/*
 * Passes each emitted integer straight to the bottom function view's setState.
 */
package app.callbacks2

/**
 * 更新底部功能视图状态的协程
 */
class SpeedTickCoroutine(
    private val fragment: NavigationLayerFragment
) : suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        fragment.binding.bottomFunctionView.setState(value)
    }
}
