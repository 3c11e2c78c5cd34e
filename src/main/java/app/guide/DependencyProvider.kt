/*
 * A Function0 whose invoke result depends on the kind given at construction. Kind 0 builds a new
 * list of the three guide step fragments on every call. Other kinds return results of outside
 * calls. Each result is cast unchecked to T.
 */
package app.guide

import com.inmobi.media.Bc_2
import com.inmobi.media.q6_2
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.service_locator.k_2
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.n_2
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.o_2
import java.util.ArrayList

class DependencyProvider<T : Any?>(kind: Int) :
  Function0<T> {

  override fun invoke(): T {
    when (kind) {
      0 -> {
        val list = ArrayList<Any>()
        list.add(GuideStep1Fragment())
        list.add(GuideStep2Fragment())
        list.add(GuideStep3Fragment())
        // The cast is unchecked, so a caller expecting another T fails only when it uses the
        // value.
        return list as T
      }

      1 -> {
        return Bc_2.d() as T
      }

      2 -> {
        return q6_2.a() as T
      }

      3 -> {
        return Moloco.c() as T
      }

      4 -> {
        return n_2(k_2.c.value as o_2) as T
      }

      else -> {
        return com.moloco.sdk.service_locator.m_2.a() as T
      }
    }
  }
  @JvmField
  val kind: Int = kind
}
