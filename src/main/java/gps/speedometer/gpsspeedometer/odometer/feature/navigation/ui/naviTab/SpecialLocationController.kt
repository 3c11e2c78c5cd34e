package gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab

/** Result keys of a picked place: the place (as the map picker returns it) and the kind asked for. */
object SpecialLocationController {
    const val RESULT_LOCATION = "selected_location"
    const val RESULT_MAKE_LOCATION_TYPE = "make_location_type"
}
