/*
 * A Function0 that returns one of several values chosen by type: static call results for 0 to 3, a
 * B_2 service for 4, and a map of error entries for 5. Every other type returns the system
 * user-agent string. The secondary constructor always selects 6, so an instance built from a core
 * component runs the user-agent branch.
 */
package app.dispatch

import com.inmobi.media.Jo
import com.inmobi.media.gi
import com.inmobi.media.l4_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.unity_bridge.MolocoUnityPlugin
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.b_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.d_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.g_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.j_2

class ServiceFactory(@JvmField val type: Int) : Function0<Any?> {
    constructor(coreComponent: com.moloco.sdk.xenoss.sdkdevkit.android.core.c_2) : this(6)

    override fun invoke(): Any? {
        return when (type) {
            0 -> Jo.a()
            1 -> gi.y()
            2 -> l4_2.a()
            3 -> MolocoUnityPlugin.c()
            4 -> com.moloco.sdk.internal.services.B_2(com.moloco.sdk.internal.android_context.b_2.a(null))
            5 -> {
                val list = listOf<g_2>(
                    a_2.a_3.e,
                    j_2.c_2.f,
                    j_2.a_2.f,
                    j_2.b_2.f,
                    j_2.d_2.f,
                    j_2.e_2.f,
                    j_2.f_2.f,
                    j_2.g_2.f,
                    c_2.c_3.f,
                    c_2.b_2.f,
                    c_2.a_2.f,
                    d_2.a_2.e,
                    b_2.a_2.f,
                    b_2.c_2.f,
                    b_2.d_2.f,
                    b_2.b_3.f,
                    b_2.e_2.f,
                    h_2.a_2.f,
                    h_2.b_2.f,
                    e_2.a_2.e,
                    i_2.a_2.e,
                    f_2.a_2.f,
                    f_2.b_2.f,
                    f_2.c_2.f
                )
                // associateBy keys each g_2 by its a() result. When two entries share a key, the
                // later one is kept, so list order decides which survives a clash.
                list.associateBy { it.a() }
            }
            else -> {
                // A blank http.agent property or any failure yields an empty string, so this
                // branch never returns null.
                var ua: String = ""
                try {
                    val property = System.getProperty("http.agent")
                    if (property.isNullOrBlank()) {
                        ua = ""
                    } else {
                        ua = property
                    }
                } catch (e: Exception) {
                    // Exceptions, such as a SecurityException from System.getProperty, are logged
                    // and turned into an empty agent.
                    MolocoLogger.error("WebBrowserUserAgentService", e.toString())
                    ua = ""
                }
                ua
            }
        }
    }
}
