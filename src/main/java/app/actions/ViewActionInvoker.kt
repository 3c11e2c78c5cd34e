/*
 * This Function1 picks one action by its kind: kind 0 runs a SwitchInvoker, kind 1 forwards to a
 * helper, kind 2 forwards a pro click from the app bar, and any other kind reports a TaskRunner
 * failure.
 */
package app.actions

import android.widget.ImageView
import app.request.TaskRequest
import app.status.TaskStatus
import app.worker.TaskRunner
import com.inmobi.media.hh
import com.inmobi.media.mh
import gps.speedometer.gpsspeedometer.odometer.view.MainAppBarView

class ViewActionInvoker(val target: Any, val kind: Int) : Function1<Any?, Any?> {

    /**
     * This constructor always uses kind 3, which falls through to the failure branch.
     */
    constructor(target: TaskRunner, request: TaskRequest) : this(target, 3)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (target as SwitchInvoker).invoke()
            Unit
        }
        1 -> mh.a(target as mh, p1 as hh)
        2 -> {
            p1 as ImageView
            (target as MainAppBarView).itemClickListener?.onProClick()
            Unit
        }
        else -> {
            // A null Throwable leaves the status unchanged, and a non-null one reports FAILED.
            if (p1 as Throwable? != null) (target as TaskRunner).statusListener.onStatusChanged(TaskStatus.FAILED)
            Unit
        }
    }
}
