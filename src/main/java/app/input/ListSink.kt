/*
 * Casts its argument to a nullable List and does nothing else; a non-list argument throws.
 */
package app.input

object ListSink : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        p1 as List<*>?
    }
}
