/*
 * Formats each emitted count of seconds as zero-padded hours, minutes and seconds in the
 * elapsed-time text. For example, 3725 shows as 01:02:05, and hours are not wrapped at 24.
 */
package app.callbacks2

import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

/**
 * 已用时间收集器
 */
class ElapsedTimeCollector<T>(
    private val fragment: NavigationLayerFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val seconds = (value as Number).toLong()
        val elapsedTimeText = fragment.binding.elapsedTimeText
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val remainingSeconds = seconds % 60
        elapsedTimeText.text = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, remainingSeconds)
    }
}
