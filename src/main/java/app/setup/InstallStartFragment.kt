/*
 * First install screen offering automatic or manual installation, with each choice wired to its
 * own click listener.
 */
package app.setup

import gps.speedometer.gpsspeedometer.odometer.R
import android.view.View
import android.widget.TextView
import app.dispatch.ClickHandler
import app.listeners.ManualClickListener

class InstallStartFragment : BaseStepFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Found views are cached until onDestroyView; a missing view or id returns null and is not
     * cached.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_install_start

    override fun setupViews() {
        (getCachedView(R.id.tv_auto_install_tts) as TextView).setOnClickListener(ManualClickListener(this, 1))
        // This ClickHandler is the imported app.dispatch one, which takes precedence over the
        // listener of the same name in app.setup.
        getCachedView(R.id.tv_install_manual)!!.setOnClickListener(ClickHandler(this, 2))
    }
}
