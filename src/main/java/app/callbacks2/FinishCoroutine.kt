/*
 * Finishes the hosting activity when the emitted value is 0; any other value does nothing.
 */
package app.callbacks2

/**
 * 完成协程：值为 0 时关闭页面
 */
class FinishCoroutine(
    private val fragment: NavigationLayerFragment
) : suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        if (value == 0) {
            fragment.requireActivity().finish()
        }
    }
}
