/*
 * Turns one untyped argument into a result chosen by kind. Kind 0 sets a dialog's icon to -1 and
 * gives it the URL-not-found title. Kinds 1 and 2 return Mh.a or Rf.a for the event or weak
 * reference. Kind 3 only casts the argument. Any other kind returns statement.G0().
 */
package app.ui.handlers

import com.inmobi.media.I2_2
import com.inmobi.media.Mh
import com.inmobi.media.Rf
import dialog.DialogBuilder
import gps.speedometer.gpsspeedometer.odometer.R

import java.lang.ref.WeakReference

// One shared callback class; kind selects which callback this instance serves.
class DialogLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val dialog = p1 as DialogBuilder
                dialog.setIcon(-1)
                dialog.setTitle(R.string.url_not_found)
                return Unit
            }
            1 -> {
                val event = p1 as I2_2
                return Mh.a(event)
            }
            2 -> {
                val reference = p1 as WeakReference<*>
                return Rf.a(reference)
            }
            3 -> {
                // The cast is the only effect, so a wrong argument type throws and a correct one
                // just yields Unit.
                val event = p1 as D0.I_2.a_2
                return Unit
            }
            else -> {
                val statement = p1 as G3.d_2
                return statement.G0()
            }
        }
    }
}
