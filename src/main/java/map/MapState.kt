package map

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Where the map page should move its camera next (set before the map may be ready). */
object MapState {
    class CameraTarget(val latLng: LatLng, val animate: Boolean)

    private val target = MutableStateFlow<CameraTarget?>(null)

    val cameraTarget: StateFlow<CameraTarget?> get() = target

    fun moveCamera(latLng: LatLng, animate: Boolean) {
        target.value = CameraTarget(latLng, animate)
    }
}
