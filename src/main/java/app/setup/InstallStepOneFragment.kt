/*
 * Step one of two: shows progress 1/2 and makes the retry view move the host activity to STEP2
 * through ClickHandler kind 0.
 */
package app.setup

import gps.speedometer.gpsspeedometer.odometer.R
import android.view.View
import android.widget.TextView

class InstallStepOneFragment : BaseStepFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches each found view; when the view tree or the id is absent it returns null and caches
     * nothing.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_install_step_one

    override fun setupViews() {
        (getCachedView(R.id.tv_title) as TextView).text = getString(R.string.install_tts_progress, "1/2")
        (getCachedView(R.id.tv_retry) as TextView).setOnClickListener(ClickHandler(this, 0))
    }
}
