// Stand-in for a Moloco ads SDK internal class (shrunk name h_2; not served): the call app/ui/handlers/LambdaDispatcher kind 1 makes. It holds and gives nothing.
package com.moloco.sdk.internal

import com.moloco.sdk.internal.ortb.model.z_2

object h_2 {
    @JvmField
    val a: Lazy<z_2?> = lazy { null }

    @JvmStatic
    fun d(z: z_2): Any? = null
}
