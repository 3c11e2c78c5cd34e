/*
 * Supplies objects on demand for lazy initializers, choosing what to build by kind. GMTDate uses
 * kind 0 to get the WeekDay enum serializer. Kind 1 builds a SoundPool limited to one concurrent
 * stream, and the other kinds construct objects from external library classes. The result is
 * untyped, so callers cast it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.date

import android.media.SoundPool
import com.moloco.sdk.internal.q_2
import kotlinx.serialization.internal.EnumSerializer

class LazyServiceFactory(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> EnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
        1 -> SoundPool.Builder().setMaxStreams(1).build()
        2 -> com.moloco.sdk.internal.ortb.d_2(q_2.a.value)
        else -> {
            // The same key value and the same three calls are used both for videoDownloader and
            // for the k_2 argument of the final constructor.
            val key = com.moloco.sdk.service_locator.e_2.e
            val videoDownloader =
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.g_2(
                    com.moloco.sdk.service_locator.i_2.a(),
                    key.value,
                    com.moloco.sdk.service_locator.b_2.b(),
                    com.moloco.sdk.service_locator.k_2.a()
                )
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.p_2(
                com.moloco.sdk.service_locator.i_2.a(),
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.k_2(
                    key.value,
                    com.moloco.sdk.service_locator.b_2.b(),
                    com.moloco.sdk.service_locator.k_2.a()
                ),
                videoDownloader,
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.l_2(com.moloco.sdk.internal.android_context.b_2.a(null))
            )
        }
    }
}
