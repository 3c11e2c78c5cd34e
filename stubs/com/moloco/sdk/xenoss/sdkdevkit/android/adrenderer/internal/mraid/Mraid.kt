// Stand-ins for Moloco ads SDK MRAID internals (shrunk names; not served): the click-through event
// (q_2) and the block ClickActionHandler kind 3 launches to report it (n_2). Nothing is reported.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

enum class q_2 { ClickThrough }

class n_2(val controller: Any?, val event: q_2, val continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
