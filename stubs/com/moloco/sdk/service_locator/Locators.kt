// Stand-ins for Moloco SDK service-locator internals (shrunk names); the SDK is not available here.
package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.o_2

object k_2 {
    @JvmField
    val c: Lazy<o_2> = lazy { o_2() }
}

object m_2 {
    @JvmStatic
    fun a(): Any = this
}
