/*
 * Turns one untyped argument into a result chosen by kind. Kind 0 sets a DialogBuilder's icon to
 * -1 and its title to the drop-data string. Kind 1 returns gi.c for the event. Any other kind
 * calls K0.x_2.c and then K0.x_2.e, both with the same tag.
 */
package app.ui.handlers

import com.inmobi.media.gi
import com.inmobi.media.oi
import dialog.DialogBuilder
import gps.speedometer.gpsspeedometer.odometer.R

// One shared callback class; kind selects which callback this instance serves.
class ActionLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A p1 of the wrong type for the chosen kind throws ClassCastException at the cast.
        when (kind) {
            0 -> {
                val dialog = p1 as DialogBuilder
                dialog.setIcon(-1)
                dialog.setTitle(R.string.drop_data)
                return Unit
            }
            1 -> {
                val event = p1 as oi
                return gi.c(event)
            }
            else -> {
                val semantics = p1 as K0.A_2
                K0.x_2.c(semantics, "rewarded_countdown_timer_custom")
                K0.x_2.e(semantics, "rewarded_countdown_timer_custom")
                return Unit
            }
        }
    }
}
