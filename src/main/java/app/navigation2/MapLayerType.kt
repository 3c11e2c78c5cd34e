package app.navigation2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so a layer type can be passed through bundles or saved state.
 */
sealed class MapLayerType : Parcelable {

    @Parcelize
    data class TypeGenerateRoute(
        val fromType: Int = 0
    ) : MapLayerType()

    @Parcelize
    object DefaultRoute : MapLayerType()

}
