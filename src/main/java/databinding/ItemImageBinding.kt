/*
 * Holds one feedback image tile. bind finds the image, delete button and mask by id, and throws
 * with the resource name if one is missing.
 */
package databinding

import android.view.View
import android.widget.ImageView
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of one feedback image tile (item_image). */
class ItemImageBinding(
    val root: View,
    val image: ImageView,
    val btDelete: ImageView,
    val imageMask: View,
) {
    companion object {
        @JvmStatic
        fun bind(view: View): ItemImageBinding {
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root stays a plain View, with no cast.
            return ItemImageBinding(view, find(R.id.image), find(R.id.bt_delete), find(R.id.image_mask))
        }
    }
}
