// Stand-in for a Moloco ads SDK internal class (shrunk name j_2, a suspend lambda; not served): the
// combine step app.callbacks3.DispatchAction kind 2 passes. It answers false.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import kotlin.coroutines.Continuation

class j_2(arity: Int, completion: Continuation<*>?) : suspend (Any?, Any?) -> Boolean {
    override suspend fun invoke(a: Any?, b: Any?): Boolean = false
}
