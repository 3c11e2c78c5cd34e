package app.setup

import android.speech.tts.TTSNotFoundActivity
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
                    i_3 = TTSNotFoundActivity.b_2.STEP2
                    t()
                }
            }
            else -> {
                val st = target as SearchFragment
                st.searchInput?.let {
                    it.text?.clear()
                    st.resetSearch()
                }
            }
        }
    }
}
