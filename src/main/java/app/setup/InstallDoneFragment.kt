/*
 * Final install screen that wires click listeners to its status, next and open-sounds views.
 */
package app.setup

import gps.speedometer.gpsspeedometer.odometer.R
import android.view.View
import android.widget.TextView
import app.dispatch.DelegatingClickListener
import app.location.CommonLocationsClickListener

class InstallDoneFragment : BaseStepFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null without caching when the view hierarchy or the id is missing, so the lookup
     * retries on the next call.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_install_done

    override fun setupViews() {
        // tv_status and tv_next must exist in the layout or this throws; tv_open_sounds is
        // optional through the safe call.
        getCachedView(R.id.tv_status)!!.setOnClickListener(CommonLocationsClickListener(this, 4))
        (getCachedView(R.id.tv_next) as TextView).setOnClickListener(DelegatingClickListener(this, 2))
        getCachedView(R.id.tv_open_sounds)?.setOnClickListener(DefaultClickListener())
    }
}
