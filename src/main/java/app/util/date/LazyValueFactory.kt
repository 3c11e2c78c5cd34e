/*
 * Like LazyServiceFactory, this builds a value chosen by kind. GMTDate uses kind 0 for the Month
 * enum serializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.date

import com.inmobi.media.Tj
import com.moloco.sdk.internal.ortb.model.F_2
import com.moloco.sdk.internal.services.n_2
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

class LazyValueFactory(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> EnumSerializer("io.ktor.util.date.Month", Month.values())
        1 -> {
            Tj.a()
        }

        // The serial names top, center and bottom map in order to the three constants, and none of
        // them has annotations.
        2 -> createAnnotatedEnumSerializer(
            "com.moloco.sdk.internal.ortb.model.VerticalAlignment", F_2.values(),
            arrayOf<String?>("top", "center", "bottom"), arrayOfNulls<Array<Annotation>>(3)
        )

        3 -> n_2()
        else -> {
            // The value read here is discarded, and this branch returns Unit.
            MainV20Activity.defaultPage
            Unit
        }
    }
}
