/*
 * Manual install screen that shows progress 1/2 and restyles the bold parts of the instructions as
 * coloured, underlined links. It also wires the auto-install and guide views to click listeners.
 */
package app.setup

import gps.speedometer.gpsspeedometer.odometer.R
import android.text.Html
import android.view.View
import android.widget.TextView
import app.listeners.ManualClickListener
import app.location.SearchClickListener

class ManualInstallFragment : BaseStepFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_manual_install

    override fun setupViews() {
        (getCachedView(R.id.tv_title) as TextView).text = getString(R.string.install_tts_progress, "1/2")
        // Swaps each <b>…</b> pair for a coloured, underlined font span, so Tap <b>Settings</b>
        // renders Settings coloured and underlined. Only text wrapped in exactly these tags is
        // restyled.
        val htmlText = getString(R.string.continue_installation_manually)
            .replace("<b>", "<font color='#004AFF'><u>")
            .replace("</b>", "</u></font>")
        (getCachedView(R.id.tv_guide1) as TextView).text = Html.fromHtml(htmlText)
        (getCachedView(R.id.tv_auto_install_tts) as TextView).setOnClickListener(ManualClickListener(this, 1))
        (getCachedView(R.id.tv_guide1) as TextView).setOnClickListener(SearchClickListener(this, 4))
    }
}
