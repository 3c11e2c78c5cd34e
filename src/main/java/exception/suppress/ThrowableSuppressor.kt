/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through a
 * Method looked up by reflection in a nested holder object; when no matching method is found,
 * addSuppressed does nothing.
 */
package exception.suppress

import java.lang.reflect.Method

open class ThrowableSuppressor {

    // Calls Throwable.addSuppressed through reflection when the method was found
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val addSuppressedMethod = SuppressMethodHolder.addSuppressedMethod
        addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * The lookup runs once, when the holder is first used, and accepts only the one-argument
     * overload whose parameter is exactly Throwable.
     */
    object SuppressMethodHolder {
        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods
                .firstOrNull { method ->
                    "addSuppressed" == method.name &&
                            method.parameterTypes.size == 1 &&
                            method.parameterTypes[0] === Throwable::class.java
                }

        private val getSuppressedMethod: Method? =
            Throwable::class.java.methods
                .firstOrNull { method ->
                    "getSuppressed" == method.name
                }
    }
}
