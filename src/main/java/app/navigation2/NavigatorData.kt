package app.navigation2

import commonlocation.data.CommonLocationModel
import framework.mvi.UiEffect
import kotlinx.parcelize.Parcelize

/**
 * Default state: no start or end position and transport type 0.
 */
@Parcelize
data class NavigatorData(
    val startPosition: CommonLocationModel? = null,
    val endPosition: CommonLocationModel? = null,
    val currentTransportType: Int = 0
): UiEffect
