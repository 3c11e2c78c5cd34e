/*
 * A zero-argument factory whose type, fixed at construction, picks what invoke builds. Type 0
 * gives an AppRepository for the application. Types 1, 2, 5 and 6 give values from InMobi and
 * Moloco SDK calls, type 4 gives an r_2 built from a copied configuration, and type 3 or any
 * unknown type gives Unit.
 */
package app.ui

import Ie.r_2
import Je.s_2
import com.inmobi.media.Vi
import com.inmobi.media.z5_2
import com.moloco.sdk.publisher.Moloco
import repository.AppRepository
import state.AppState

class ServiceFactory(
val type:Int) : () -> Any {
    override fun invoke(): Any {
        val result = when (type) {
            0 -> {
                AppRepository(AppState.application)
            }
            1 -> {
                Vi.b()
            }
            2 -> {
                z5_2.d()
            }
            3 -> {
                Unit
            }
            4 -> {
                // Copies the default configuration and validates the serializers module unless it is the empty one
                val from = Ie.b_2.d
                // The first two flags are forced to true; the third is carried over from the
                // default's configuration.
                val configuration = Ie.e_2(true, true, from.a.c)
                val module = from.b
                val json = r_2(configuration, module)
                // The r_2 is returned either way; module.a runs only for a module other than
                // Ke.c_2.a.
                if (module != Ke.c_2.a) {
                    module.a(s_2())
                }
                json
            }
            5 -> {
                Moloco.a()
            }
            6 -> {
                val context = com.moloco.sdk.internal.android_context.b_2.a(null)
                val service = com.moloco.sdk.service_locator.e_2.b()
                com.moloco.sdk.internal.services.c_2(context, service)
            }
            else -> Unit
        }
        return result
    }
}
