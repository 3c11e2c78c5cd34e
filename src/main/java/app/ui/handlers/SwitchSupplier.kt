/*
 * Produces a value on demand from the captured target, with the source chosen by kind. The value
 * can be an onboarding pager adapter for the history activity, an iterator over an array, the
 * location service, or the result of a call on one of several SDK types. The result is returned as
 * Any? for the caller to cast.
 */
package app.ui.handlers

import android.content.Context
import android.location.LocationManager
import app.onboarding.OnboardingPagerAdapter
import com.inmobi.media.Ql
import com.inmobi.media.U2_2
import com.inmobi.media.k3_2
import com.inmobi.media.lj
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity

// kind selects which value this supplier produces from target
class SwitchSupplier(private val target: Any?, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        var target = target
        when (kind) {
            0 -> {
                val activity = target as HistoryTabListActivity
                return OnboardingPagerAdapter(activity, activity.supportFragmentManager)
            }
            1 -> return (target as Array<*>).iterator()
            // "location" is Context.LOCATION_SERVICE, and the nullable cast lets a missing service
            // come back as null.
            2 -> return (target as Context).getSystemService("location") as LocationManager?
            3 -> return Ql.j(target as Ql)
            4 -> return k3_2.b(target as U2_2)
            5 -> return lj.r(target as lj)
            // The safe calls make this kind yield null when either intermediate value is null.
            6 -> return (target as com.moloco.sdk.internal.publisher.e_2).a.h.a?.k()?.value
            7 -> {
            }
            else -> {
                target as androidx.room.c_2
                target = Unit
            }
        }
        return target
    }
}
