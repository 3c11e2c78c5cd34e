/*
 * Provides one reusable (Any?) -> Any? callback whose body is picked by kind, with first and
 * second holding the values each body casts to its own types. Kind 0 inserts a location on the
 * given SQLite connection and returns the new row id. Kind 1 turns a layout result into a button
 * position and size in dp and reports it through second when it changed. Any other kind handles a
 * playback progress value. It fires tracking URLs, updates the go-next and overlay state on the
 * controller in first, and finally stores the progress in the Compose state held by second.
 */
package app.address

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.C0_2

/**
 * Shared one-argument callback; [kind] selects the body:
 * 0 inserts a location and returns its row id (-1 when nothing was inserted),
 * 1 reports changed button position and size, any other value handles video playback progress.
 */
class DispatchFunction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val connection = value as SQLiteConnection
                val insertBinder = (first as LocationDao).insertBinder
                val data = second as LocationData
                connection.prepare(insertBinder.createQuery()).use { statement ->
                    insertBinder.bind(statement, data)
                    statement.step()
                }
                val rowId: Long
                // When the insert changed no rows, -1 is returned instead of reading
                // last_insert_rowid(), which would then give the id of an earlier insert on this
                // connection.
                if (getTotalChangedRows(connection) == 0) {
                    rowId = -1L
                } else {
                    rowId = connection.prepare("SELECT last_insert_rowid()").use { statement ->
                        statement.step()
                        statement.getLong(0)
                    }
                }
                return rowId
            }
            1 -> {
                val coordinates = value as D0.l_2
                val current = first as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2
                val buttonType = current.a
                // Pixel values are divided by the screen density to get dp, so an x of 300 at
                // density 2.0 becomes 150.
                val x = p0.d_2.c(D0.m_2.c(coordinates)).toInt() / Resources.getSystem().displayMetrics.density
                val y = p0.d_2.d(D0.m_2.c(coordinates)).toInt() / Resources.getSystem().displayMetrics.density
                val position = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.f_2(x, y)
                // The size is packed as width in the high and height in the low 32 bits.
                val height = (coordinates.a() and 0xffffffffL).toInt() / Resources.getSystem().displayMetrics.density
                val width = (coordinates.a() shr 32).toInt() / Resources.getSystem().displayMetrics.density
                val size = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.g_2(width, height)
                val updated = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2(buttonType, position, size)
                // A report is sent only when both sizes are positive and the result differs from
                // first, so an unmeasured or unchanged button makes no call.
                if (height > 0.0F && width > 0.0F && updated != current) {
                    (second as (Any?) -> Any?).invoke(updated)
                }
                return Unit
            }
            else -> {
                val progress = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.h_2
                val controller = first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h_2
                val isCompleted = progress is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.h_2.a_2
                var isVisible = false
                val positionAndDuration: Pair<Int, Int>
                // Each progress variant becomes a (position, duration) pair. In the isCompleted
                // case one value fills both, so it counts as fully played. c_2 supplies both
                // values, and d_2 starts at 0 with its value as duration.
                if (isCompleted) {
                    val position = (progress as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.h_2.a_2).a.toInt()
                    positionAndDuration = Pair(position, position)
                } else if (progress is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.h_2.c_2) {
                    positionAndDuration = Pair(progress.a.toInt(), progress.b.toInt())
                } else {
                    if (progress !is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.h_2.d_2) {
                        // b_2.a only updates the state held by second and returns, skipping
                        // tracking, go-next and overlay work; any other unmatched type throws.
                        if (progress != com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.h_2.b_2.a) {
                            throw NoWhenBranchMatchedException()
                        }
                        (second as MutableState<Any?>).value = progress
                        return Unit
                    }
                    positionAndDuration = Pair(0, progress.a.toInt())
                }
                val (position, duration) = positionAndDuration
                controller.z = position
                // Tracking is skipped while controller.y is set and for d_2 values.
                if (!controller.y
                    && progress !is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.h_2.d_2
                ) {
                    val playedPercent = position.toDouble() / duration * 100
                    val events = controller.w
                    // Emit tracking events that were reached since the last update.
                    val points = events.n
                    // events.o counts entries already fired, so only the rest are checked, and
                    // takeWhile stops at the first unreached threshold, so entries fire in list
                    // order. With thresholds 25, 50 and 75, o at 1 and 60 percent played, only 50
                    // fires and o becomes 2.
                    val reachedPoints = points.subList(events.o, points.size).takeWhile { it.b <= playedPercent }
                    val pointUrls = reachedPoints.map { it.a }
                    val tracker = events.k as C0_2
                    val adUrl = controller.i
                    tracker.a(pointUrls, null, position, adUrl)
                    events.o = reachedPoints.size + events.o
                    val milestones = events.l
                    // Milestones use the same scheme with cursor events.m, but compare their
                    // thresholds with the raw position instead of the percentage.
                    val reachedMilestones = milestones.subList(events.m, milestones.size).takeWhile { it.b <= position }
                    val milestoneUrls = reachedMilestones.map { it.a }
                    tracker.a(milestoneUrls, null, position, adUrl)
                    events.m = reachedMilestones.size + events.m
                }
                val renderer = controller.a
                // The completion steps run only when controller.y was clear, and y is cleared in
                // either case.
                if (isCompleted) {
                    if (!controller.y) {
                        controller.g(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.d_2.b_2.a)
                        val completeEvent = renderer.e
                        if (completeEvent != null) {
                            controller.e.b(completeEvent)
                        }
                        if (controller.c) {
                            controller.h(false, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.i_2.a)
                        }
                    }
                    controller.y = false
                }
                val progressPercent = position.toDouble() / duration * 100
                val goNextAction = controller.x
                val goNextState = goNextAction.f
                // At or past the duration the state is set to a_3.a. Otherwise a missing offset
                // sets c_3.a, and a timer is started only while goNextAction.d is null.
                if (position >= duration) {
                    goNextState.value = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.c_2.a_2.a_3.a
                } else {
                    val offset = goNextAction.a
                    if (offset == null) {
                        goNextState.value = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.c_2.a_2.c_3.a
                    } else if (goNextAction.d == null) {
                        MolocoLogger.info("LinearGoNextActionImpl", "Starting timer")
                        if (offset is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.t_2.a_2) {
                            MolocoLogger.info("LinearGoNextActionImpl", "Offset Percents detected")
                            val currentPercent = progressPercent.toInt()
                            // The range's last is the offset percent, so this is the offset minus
                            // the current percent. At 6000 of 30000 (20 percent) with an offset of
                            // 50 it is 30, giving 30 * 30000 / 100 / 1000 = 9 seconds. An offset
                            // already passed is clamped to 0.
                            val remainingPercent = IntRange(currentPercent, offset.a).last - currentPercent
                            val remainingSeconds =
                                (remainingPercent.coerceAtLeast(0) * duration / 100.0 / 1000).coerceAtLeast(0.0)
                            goNextAction.a(remainingSeconds.toUInt().toLong())
                        } else {
                            if (offset !is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.t_2.b_2) {
                                throw NoWhenBranchMatchedException()
                            }
                            MolocoLogger.info("LinearGoNextActionImpl", "Offset Millis detected")
                            // The offset is divided by 1000 with integer division, so 4500 becomes
                            // 4.
                            goNextAction.a(offset.a / 1000L)
                        }
                    }
                }
                val overlay = renderer.g
                if (overlay != null) {
                    val showAfter = overlay.h
                    val showOffset = (
                        if (showAfter is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.t_2.a_2) {
                            // Integer division runs before the multiply: a duration of 15000 and
                            // 25 percent give 150 * 25 = 3750, and the result is then clamped to
                            // 0..duration.
                            duration / 100 * showAfter.a
                        } else if (showAfter is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.t_2.b_2) {
                            showAfter.a.toInt()
                        } else {
                            0
                        }
                    ).coerceIn(0..duration)
                    val showDuration = overlay.g
                    // Without a show duration the overlay is visible from the offset on. With one
                    // it is visible in the inclusive window, for example 3750 through 8750 for a
                    // show duration of 5000.
                    if (showDuration == null) {
                        if (position >= showOffset) {
                            isVisible = true
                        }
                    } else {
                        val start = showOffset.toLong()
                        val end = showDuration + start
                        val current = position.toLong()
                        if (start <= current && current <= end) {
                            isVisible = true
                        }
                    }
                    // isVisible starts false on each call, so visibility is recomputed from the
                    // current position on every update.
                    controller.s.value = isVisible
                }
                (second as MutableState<Any?>).value = progress
                return Unit
            }
        }
    }
}
