/*
 * Implements a(context) by invoking the wrapped function with that context.
 */
package N1

class b_2<T>(private val a: (M1.a_2) -> T) : M1.b_2<T> {
    override fun a(context: M1.a_2): T? = a.invoke(context)
}
