/*
 * A Function1 whose type field picks the branch: 0 passes the argument, cast to Zg, to Yg.a. Any
 * other value only logs that a back press was ignored and returns Unit.
 */
package app.dispatch

import com.inmobi.media.Yg
import com.inmobi.media.Zg
import com.moloco.sdk.internal.MolocoLogger
import androidx.activity.OnBackPressedCallback

class BackPressAction(@JvmField val type: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> Yg.a(p1 as Zg)
            else -> {
                val callback = p1 as OnBackPressedCallback
                MolocoLogger.debug("FullscreenWebviewActivity", "Back press detected, but disabled")
                Unit
            }
        }
    }
}
