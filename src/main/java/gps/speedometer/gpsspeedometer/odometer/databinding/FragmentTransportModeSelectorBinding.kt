/*
 * Collects the views of the transport-mode selector fragment: the back button, the mode selector,
 * the from and to inputs with their swap control, the history panel and list, the pin texts, and
 * the search-result panel. The panel's included list layout gets its own small nested binding.
 * bind fails fast with a NullPointerException on any missing id, so no field is ever null.
 */
package gps.speedometer.gpsspeedometer.odometer.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.view.TransportModeSelector

/** Views of fragment_transport_mode_selector (TransportModeSelectorFragment). */
class FragmentTransportModeSelectorBinding(
    val root: View,
    val ivBack: ImageView,
    val transportModeSelector: TransportModeSelector,
    val edtFrom: AppCompatEditText,
    val edtTo: AppCompatEditText,
    val ivSwitch: View,
    val tvHeaderPin: TextView,
    val layoutHistory: View,
    val rcvHistory: RecyclerView,
    val tvAddLocationPin: TextView,
    val layoutSearchResult: View,
    val layoutSearchList: SearchListBinding,
) {
    /** The included layout_search_result_list: its root and its list. */
    class SearchListBinding(val root: ConstraintLayout, val rcvSearch: RecyclerView)

    companion object {
        @JvmStatic
        fun bind(root: View): FragmentTransportModeSelectorBinding {
            // The included search list is resolved before the main lookups because its lv_basic
            // RecyclerView is searched within that include. Searching inside it ties the list to
            // this include even if lv_basic occurs elsewhere under the root.
            val list = root.findViewById<ConstraintLayout>(R.id.layoutSearchList)!!
            // The order matches the constructor's parameters, and each findViewById takes its view
            // type from the parameter it fills. Swapping two lines would hand a view to the wrong
            // field or fail the type check, and a null from any lookup throws here.
            return FragmentTransportModeSelectorBinding(
                root,
                root.findViewById(R.id.ivBack)!!,
                root.findViewById(R.id.transportModeSelector)!!,
                root.findViewById(R.id.edtFrom)!!,
                root.findViewById(R.id.edtTo)!!,
                root.findViewById(R.id.ivSwitch)!!,
                root.findViewById(R.id.tvHeaderPin)!!,
                root.findViewById(R.id.layoutHistory)!!,
                root.findViewById(R.id.rcvHistory)!!,
                root.findViewById(R.id.tvAddLocationPin)!!,
                root.findViewById(R.id.layoutSearchResult)!!,
                SearchListBinding(list, list.findViewById(R.id.lv_basic)!!),
            )
        }
    }
}
