/*
 * Coroutine body that stores the given color int as the theme color preference through
 * updateThemeColorPreference.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import kotlinx.coroutines.CoroutineScope
import app.settings2.updateThemeColorPreference

class ThemeColorChange(
    private val color: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateThemeColorPreference(color)
    }
}
