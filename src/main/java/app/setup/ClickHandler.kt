/*
 * Click listener that chooses its action by kind. Kind 0 moves an InstallStepOneFragment's host
 * activity to STEP2 and refreshes it; any other value clears a SearchFragment's input and resets
 * its search.
 */
package app.setup

import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import android.view.View

class ClickHandler(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val st = target as InstallStepOneFragment
                st.getHostActivity()?.apply {
                    step = TTSNotFoundActivity.Step.STEP2
                    updateFragment()
                }
            }
            else -> {
                // Any kind other than 0 requires a SearchFragment target, or this cast throws.
                val st = target as SearchFragment
                st.searchInput?.let {
                    it.text?.clear()
                    st.resetSearch()
                }
            }
        }
    }
}
