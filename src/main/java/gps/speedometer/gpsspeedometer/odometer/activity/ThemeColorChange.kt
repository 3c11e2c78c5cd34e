package gps.speedometer.gpsspeedometer.odometer.activity

import kotlinx.coroutines.CoroutineScope
import settings.saveThemeColor

class ThemeColorChange(
    private val color: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        saveThemeColor(color)
    }
}
