/*
 * Packs four one-argument callbacks into one function object, picking the body by kind and casting
 * target and the argument to what that body needs. Kind 0 swaps a fragment's positions, kind 1
 * adds an image file to a feedback list, kind 2 runs a one-parameter query, and any other kind
 * cancels a coroutine scope on failure.
 */
package app.callbacks

import androidx.sqlite.SQLiteConnection
import app.analytics.Analytics as AnalyticsTracker
import app.subscription2.StringDecryptor as StringCodec
import app.coroutines.CoroutineHolder
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import java.io.File
import kotlinx.coroutines.cancel

/**
 * A kind paired with the wrong target or argument type fails with ClassCastException at the cast.
 */
class ActionDispatcher(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when(kind) {
            0 -> {
                AnalyticsTracker.logEvent("reverse_route_click")
                val fragment = target as ModifyPositionFragment
                val startPosition = fragment.startPosition
                // The old start is held in a local so the swap keeps it, and fillInputs shows the
                // swapped values before commitIfReady runs.
                fragment.startPosition = fragment.endPosition
                fragment.endPosition = startPosition
                fragment.fillInputs()
                fragment.commitIfReady()
                Unit
            }
            1 -> {
                val file = p1 as File
                if (file.exists()) {
                    val viewModel = (target as FeedbackActivity).viewModel
                    val list = viewModel.images.value.toMutableList()
                    // Once four images are present, drop the non-image entries before adding another one
                    if (list.filter { it.type == 0 }.size == 4) {
                        list.removeAll { it.type != 0 }
                    }
                    list.add(FeedbackActivity.ImageItem(file, 0))
                    // Sorting by type puts type-0 images before any other entries, and the stable
                    // sort keeps images in the order they were added.
                    if (list.size > 1) {
                        list.sortWith { first, second -> first.type.compareTo(second.type) }
                    }
                    viewModel.mutableImages.value = list
                }
                Unit
            }
            2 -> {
                val statement = (p1 as SQLiteConnection).prepare(
                    StringCodec.decode("AUU7RRZUc0M2VTRUfioYIBFSJk1vbABjKHQ7bydkWHQzIABoMHI2IA1tClMiclhuMDRUPw==", "IRI95JeB")
                )
                val value = target as String?
                try {
                    if (value == null) statement.bindNull(1) else statement.bindText(1, value)
                    // Yields null when no row comes back or column 0 is null; otherwise the Long
                    // is cut down to an Int.
                    if (statement.step() && !statement.isNull(0)) statement.getLong(0).toInt() else null
                } finally {
                    statement.close()
                }
            }
            else -> {
                // A null cause leaves the scope running.
                val cause = p1 as Throwable?
                if (cause != null) {
                    (target as CoroutineHolder).scope.cancel(null)
                }
                Unit
            }
        }
    }
}
