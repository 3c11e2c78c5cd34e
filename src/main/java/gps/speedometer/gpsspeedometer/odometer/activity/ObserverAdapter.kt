/*
 * Wraps a plain function as a LiveData Observer and forwards each onChanged value to it.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equality follows the wrapped function, so two adapters around the same lambda count as one
     * observer; hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return function == other.functionDelegate
    }

    override fun hashCode(): Int = function.hashCode()
}
