/*
 * Two-argument counterpart of ActionDispatcher: kind 0 switches between two views of a fragment,
 * and any other kind passes a chosen speed unit to a settings view; the second argument is never
 * read.
 */
package app.callbacks

import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum as SpeedUnit
import app.ui.ext.setVisible
import gps.speedometer.gpsspeedometer.odometer.view.SettingsSpeedUnitView

class BiActionHandler(
    val target: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when(kind) {
            0 -> {
                val isFavorite = p1 as Boolean
                // Opposite flags mean exactly one of roundLayout and recyclerView is visible.
                run { (target as ModifyPositionFragment).binding.roundLayout.setVisible(isFavorite) }
                run { (target as ModifyPositionFragment).binding.recyclerView.setVisible(isFavorite.not()) }
                Unit
            }
            else -> { // speed type
                val type = p1 as SpeedUnit
                (target as SettingsSpeedUnitView).handleOnSelectedType(type)
            }
        }
    }
}
