// Stand-ins for InMobi SDK internals (shrunk names) that the app's merged dependency provider
// hands out; the SDK is not available here, so each gives a plain object.
package com.inmobi.media

class Bc_2 {
    companion object {
        @JvmStatic
        fun d(): Any = Bc_2()
    }
}

class q6_2 {
    companion object {
        @JvmStatic
        fun a(): Any = q6_2()
    }
}
