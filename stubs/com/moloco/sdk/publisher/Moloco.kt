// Stand-in for the Moloco ads SDK entry point; the SDK is not available here.
package com.moloco.sdk.publisher

object Moloco {
    @JvmStatic
    fun c(): Any = this
}
