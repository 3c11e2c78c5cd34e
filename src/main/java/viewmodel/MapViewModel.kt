package viewmodel

import androidx.lifecycle.ViewModel

/** State of the map page that outlives its fragment's recreation. */
class MapViewModel : ViewModel() {
    /** The map type the user picked with the map-type button (index into the controller's types). */
    var mapType: Int = 0
}
