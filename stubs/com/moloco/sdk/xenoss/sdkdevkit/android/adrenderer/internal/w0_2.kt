// Stand-in for a Moloco ads SDK internal class (shrunk name w0_2, an MRAID ad view; not served):
// the controller whose scope and URL presenter ClickActionHandler kind 3 uses. Nothing is shown.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import kotlinx.coroutines.CoroutineScope

class w0_2(@JvmField val e: Controller) {
    class Controller(@JvmField val b: CoroutineScope, @JvmField val d: n0_2?)
}
