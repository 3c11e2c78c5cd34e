/*
 * Supplies several zero-argument actions from one Function0 class, choosing by kind and casting
 * target to the type that branch needs. Kind 0 finishes the locations activity, kind 3 returns a
 * stored id or a new random UUID, kind 4 returns null or a z_2 built from a present value, and the
 * remaining kinds return values obtained from target or from shared instances.
 */
package app.navigation.callbacks

import binary.ByteBlock
import com.inmobi.media.Nc_2
import com.inmobi.media.we_2
import com.moloco.sdk.internal.ilrd.a_2
import com.moloco.sdk.internal.publisher.nativead.m_2
import com.moloco.sdk.internal.publisher.z_2
import engine.ClientEngine
import engineimpl.ClientEngineImpl
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import java.util.UUID
import keys.KeyHolder
import scheduling.IoScheduler

class DispatchingSupplier(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as CommonLocationsActivity).activity.finish()
            Unit
        }
        1 -> Nc_2.e(target as Nc_2)
        2 -> we_2.f(target as we_2)
        // Falls back to a fresh random id when none is stored.
        3 -> (target as a_2).b?.a ?: UUID.randomUUID().toString()
        4 -> (target as m_2).b.c?.let { z_2(it) }
        5 -> {
            (target as ClientEngine as ClientEngineImpl).config
            IoScheduler.instance
        }
        else -> ByteBlock.from((target as KeyHolder).value)
    }
}
