package app.address

import androidx.sqlite.SQLiteConnection
import iap.IapTestState
import iap.IapViewModel
import kotlin.jvm.internal.Ref

/**
 * Shared one-argument callback; [kind] selects the body:
 * 0 deletes a single location, any other value builds a new [IapTestState].
 */
class StateFunction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val connection = value as SQLiteConnection
                // Returns whatever the binder's handle call returns for this connection and item.
                return (first as LocationDao).deleteBinder.handle(connection, second as LocationData)
            }
            else -> {
                // The incoming state is only type-checked. The new state reads the ref's element
                // at call time, not when this function was built.
                value as IapTestState
                val items = (first as Ref.ObjectRef<*>).element as List<*>
                val fromType = (second as IapViewModel).fromType
                return IapTestState(fromType, items)
            }
        }
    }
}
