/*
 * Dispatches a one-argument callback by caseIndex, as a click handler, as a predicate or as a
 * pass-through to other code. Case 0 opens a confirmation dialog before any deletion happens. Case
 * 1 returns a Boolean, and case 2 returns whatever h1_2.a returns. The remaining cases return
 * Unit.
 */
package app.navigation.callbacks

import android.widget.FrameLayout
import app.analytics.Analytics
import app.dialog.ConfirmDialog
import com.inmobi.media.W_2
import com.inmobi.media.h1_2
import com.inmobi.media.l1_2
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.SearchHistoryManagerActivity
import java.io.File

class DispatchingFunction1(
    val receiver: Any?,
    val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                p1 as FrameLayout
                Analytics.logEvent("nav", "search_history_delete_click")
                val activity = receiver as SearchHistoryManagerActivity
                // The listener is set before show(), so confirming the dialog runs
                // DeleteConfirmListener, which is given both the activity and this dialog.
                val onDeleteClick = ConfirmDialog(activity)
                onDeleteClick.confirmListener = DeleteConfirmListener(activity, onDeleteClick)
                onDeleteClick.show()
            }
            1 -> {
                val file = p1 as FeedbackActivity.ImageItem
                val other = receiver as File
                // File equality compares abstract pathnames, so this matches an item whose file
                // has the same path as the receiver.
                return file.file == other
            }
            2 -> return h1_2.a(receiver as l1_2, p1 as W_2)
            else -> {
                val message = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
                val renderer = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2
                // The error argument is wrapped by b_2.d_2 before being passed to the renderer's
                // g.
                renderer.g(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.b_2.d_2(message))
            }
        }
        return Unit
    }
}
