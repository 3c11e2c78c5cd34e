// Stand-ins for Moloco ads SDK metrics-database internals (shrunk names c_2.a_2 and j_2; not served): the call app/callbacks/MultiCallback kind 1 makes. It does nothing.
package com.moloco.sdk.acm.db

import kotlin.coroutines.Continuation

class j_2

class c_2 {
    object a_2 {
        @JvmStatic
        fun a(db: j_2, continuation: Continuation<*>): Any? = Unit
    }
}
