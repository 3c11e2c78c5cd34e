package gps.speedometer.gpsspeedometer.odometer.activity

import androidx.lifecycle.Observer
import app.ui.actions.ActionClickListener
import kotlin.jvm.internal.FunctionAdapter

/**
 * 观察者包装类
 */
class FunctionObserver<T>(
    private val function: ActionClickListener<T>
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                function == other.functionDelegate
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
