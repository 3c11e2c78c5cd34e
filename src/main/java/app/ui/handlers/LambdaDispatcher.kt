/*
 * Callable whose integer kind, fixed at construction, picks which of three casts and calls is
 * applied to the argument, plus a helper that runs a block on the main thread.
 */
package app.ui.handlers

import android.app.Activity
import android.os.Handler
import android.os.Looper

class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = when (kind) {
        // Kind 0 requires an Activity argument; any other type throws on the cast.
        0 -> (p0 as Activity).javaClass.simpleName
        1 -> {
            val z = p0 as com.moloco.sdk.internal.ortb.model.z_2?
            if (z != null) {
                com.moloco.sdk.internal.h_2.d(z)
            } else {
                com.moloco.sdk.internal.h_2.d(com.moloco.sdk.internal.h_2.a.value as com.moloco.sdk.internal.ortb.model.z_2)
            }
        }
        else -> {
            // Every kind other than 0 and 1 lands here: it only checks the argument's type by
            // casting and returns Unit.
            p0 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2
            Unit
        }
    }

    companion object {
        /** Runs the block on the main thread: at once when called there, else posted to it. */
        @JvmStatic
        fun dispatch(block: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
        }
    }
}
