/*
 * Provides one reusable (Any?) -> Any? callback whose body is picked by kind. Each body casts
 * first, second and the argument to the types it needs. Kind 0 deletes a list of locations on the
 * given SQLite connection and returns the summed changed-row count. Kind 1 passes ad info built
 * from second to first's rewarded-video completion handler. Any other kind stores the argument in
 * a Compose state and then forwards it.
 */
package app.address

import androidx.compose.runtime.MutableState
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import com.moloco.sdk.publisher.createAdInfo

/**
 * Shared one-argument callback; [kind] selects the body:
 * 0 deletes a list of locations and returns the number of changed rows,
 * 1 reports a completed rewarded video, any other value stores and forwards button data.
 */
class ActionFunction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val deleteBinder = (first as LocationDao).deleteBinder
                val connection = value as SQLiteConnection
                val items = second as ArrayList<LocationData?>
                // The statement is prepared once, reused for every item and closed by use, so an
                // empty or all-null list returns 0.
                return connection.prepare(deleteBinder.createQuery()).use { statement ->
                    var changed = 0
                    for (item in items) {
                        if (item != null) {
                            deleteBinder.bind(statement, item)
                            statement.step()
                            statement.reset()
                            // Reset lets the same statement be bound again, and changes are added
                            // per step: three items matching two rows give 2.
                            changed += getTotalChangedRows(connection)
                        }
                    }
                    changed
                }
            }
            1 -> {
                value as Boolean
                val ad = createAdInfo((second as com.moloco.sdk.internal.publisher.e_2).b)
                (first as com.moloco.sdk.internal.publisher.g_2).onRewardedVideoCompleted(ad)
                return Unit
            }
            else -> {
                val button = value as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2
                (second as MutableState<Any?>).value = button
                (first as (Any?) -> Any?).invoke(button)
                return Unit
            }
        }
    }
}
