// Stand-in for a Moloco ads SDK internal class (shrunk name c_2, an ad template; not served): the
// flows and scope app.callbacks3.DispatchAction kind 3 combines. Nothing creates one.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class c_2(@JvmField val g: Flow<Any?>, @JvmField val d: Holder, @JvmField val b: CoroutineScope) {
    class Holder(@JvmField val g: Flow<Any?>)
}
