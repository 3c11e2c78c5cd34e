/*
 * Step fragment base that adds a lookup of the host activity as TTSNotFoundActivity.
 */
package app.setup

import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import android.view.View

abstract class BaseStepFragment : BaseFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null when the fragment is detached or hosted by any other activity, so callers must
     * use a safe call.
     */
    fun getHostActivity(): TTSNotFoundActivity? {
        return if (isAdded && activity is TTSNotFoundActivity) {
            activity as TTSNotFoundActivity
        } else {
            null
        }
    }
}
