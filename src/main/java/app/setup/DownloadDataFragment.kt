/*
 * Second step screen that shows progress 2/2. It also shows a guide naming the current display
 * language as coloured, underlined HTML, and attaches click listeners to the guide and
 * auto-install views.
 */
package app.setup

import gps.speedometer.gpsspeedometer.odometer.R
import android.text.Html
import android.view.View
import android.widget.TextView
import app.dispatch.MediaClickListener
import app.ui.handlers.ClickDispatcher

class DownloadDataFragment : BaseStepFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches found views per id. The non-local return skips caching when there is no view or no
     * match, so a later call tries again; onDestroyView clears the map so views from a destroyed
     * hierarchy are not reused.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_download_data

    override fun setupViews() {
        (getCachedView(R.id.tv_title) as TextView).text = getString(R.string.install_tts_progress, "2/2")
        // resources needs an attached fragment, hence the isAdded check. English with country
        // United States gives English(United States), and an empty country gives just English.
        if (isAdded) {
            resources.configuration.locale?.let { locale ->
                val languageText = if (locale.displayCountry.isNotEmpty()) {
                    "${locale.displayLanguage}(${locale.displayCountry})"
                } else {
                    locale.displayLanguage
                }
                val htmlText = getString(
                    R.string.download_data_content,
                    "<font color='#004AFF'><u>${languageText}</u></font>"
                )
                (getCachedView(R.id.tv_guide2) as TextView).text = Html.fromHtml(htmlText)
            }
        }
        (getCachedView(R.id.tv_guide2) as TextView).setOnClickListener(ClickDispatcher(this, 3))
        (getCachedView(R.id.tv_auto_install_tts) as TextView).setOnClickListener(MediaClickListener(this, 3))
    }
}
