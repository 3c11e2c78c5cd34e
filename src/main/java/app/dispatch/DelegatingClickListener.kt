/*
 * Routes a click by type: 0 and 1 pass target and the clicked view to Xg.c and fax.e. Any other
 * type makes the fragment's host activity, if present, go back.
 */
package app.dispatch

import android.view.View
import com.bytedance.sdk.openadsdk.common.fax
import com.inmobi.media.Xg
import app.setup.InstallDoneFragment as TtsNoticeFragment

class DelegatingClickListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (type) {
            0 -> Xg.c(target as Function1<Any?, Unit>, v)
            1 -> fax.e(target as fax, v)
            else -> (target as TtsNoticeFragment).getHostActivity()?.onBackPressed()
        }
    }
}
