/*
 * A Function0 that builds or fetches one object by type. 0 and 1 return K2_2.b() and Yg.c(), and 2
 * builds a j_2 service from b_2.a(null). Any other type wraps a transport in c_2.
 */
package app.dispatch

import com.inmobi.media.K2_2
import com.inmobi.media.Yg
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.k_2
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.l_2

class RequestFactory(@JvmField val type: Int) : Function0<Any?> {
    override fun invoke(): Any? =
        when (type) {
            0 -> K2_2.b()
            1 -> Yg.c()
            2 -> com.moloco.sdk.internal.services.j_2(com.moloco.sdk.internal.android_context.b_2.a(null))
            else -> {
                // If the service locator throws, a warning is logged and the lazily held l_2.a
                // value is used instead. Creation therefore falls back rather than failing.
                val transport: e_2 = try {
                    com.moloco.sdk.service_locator.k_2.b()
                } catch (e: Exception) {
                    MolocoLogger.warn("BestAttemptHttpRequest", "Failed to create PersistentHttpRequest, invoking NonPersistendHttpRequest", e)
                    l_2.a.value as k_2
                }
                c_2(transport)
            }
        }
}
