/*
 * Second step screen that shows progress 2/2. It names the needed language from the current
 * configuration locale and wires the retry view to a click dispatcher.
 */
package app.setup

import gps.speedometer.gpsspeedometer.odometer.R
import android.view.View
import android.widget.TextView
import app.callbacks3.ClickDispatcher

class LanguageStepFragment : BaseStepFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Lookup results are kept until onDestroyView clears them; a null view or missing id
     * short-circuits to null without adding an entry.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_install_language

    override fun setupViews() {
        (getCachedView(R.id.tv_title) as TextView).text = getString(R.string.install_tts_progress, "2/2")
        if (isAdded) {
            resources.configuration.locale?.let { locale ->
                (getCachedView(R.id.tv_need) as TextView).text = 
                    if (locale.displayCountry.isNotEmpty()) {
                        "${locale.displayLanguage}(${locale.displayCountry})"
                    } else {
                        locale.displayLanguage
                    }
            }
        }
        (getCachedView(R.id.tv_retry) as TextView).setOnClickListener(ClickDispatcher(this, 4))
    }
}
