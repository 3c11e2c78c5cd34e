// Stand-in for a Moloco ads SDK internal class (shrunk name m_2, an ad renderer; not served): the
// flows and scope app.callbacks3.DispatchAction kind 2 combines. Nothing creates one.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class m_2(@JvmField val m: Flow<Any?>, @JvmField val k: Source, @JvmField val e: CoroutineScope) {
    class Source(private val flow: Flow<Any?>) {
        fun l(): Flow<Any?> = flow
    }
}
